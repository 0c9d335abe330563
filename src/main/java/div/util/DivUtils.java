/*
 * Static helpers for div views: Android logging gated by a switch and a level, dp and sp to pixel
 * conversion, building a visibility Transition from an animation description, structural
 * comparison of div trees, recognizing download deep links, and resuming a continuation through a
 * dispatcher. Every log method returns at once unless enabled is true, then builds its tag through
 * buildTag from tagPrefix and emits only when logLevel is at or below the message's Android
 * priority. areDivsEqual and areStatesEqual call each other to walk child lists taken from
 * getChildren, and areItemsEquivalent enters that walk for one matching item per side. Two static
 * caches, filled lazily by the getOrCreate methods, exist only after a DivUtils(int) constructor
 * with a mode other than 1 has run. Instances also serve the l_2 and k_2 interfaces by turning an
 * IBinder into a service proxy and by supplying empty TreeSets.
 */
package div.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.transition.Transition;

import com.yandex.div.core.view2.animations.Fade;
import com.yandex.div.core.view2.animations.OutlineAwareVisibility;
import com.yandex.div.core.view2.animations.Scale;
import com.yandex.div.core.view2.animations.VerticalTranslation;

import dd.l0_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CancellationException;

import jf.a1_2;
import jf.a2_2;
import jf.c2_2;
import jf.e2_2;
import jf.l2_2;
import jf.l3_2;
import jf.m0_2;
import jf.o5_2;
import jf.p4_2;
import jf.t5_2;
import jf.v0_2;
import jf.w5_2;
import jf.y_2;

import ka.k_2;

import n8.e0_2;
import n8.f0_2;
import n8.g0_2;
import n8.l_2;

import og.k1_2;
import og.o_2;
import og.p1_2;
import og.s_2;
import og.w0_2;

import sg.q_2;

import vf.i_2;
import vf.n_2;

/**
 * Most members are static; instances matter only for the a and b overrides at the end and for the
 * cache-creating constructor.
 */
public class DivUtils implements l_2, k_2 {
    public static final c4.g_2 UNDEFINED_SENTINEL =
            new c4.g_2("UNDEFINED", 2);
    public static final c4.g_2 REUSABLE_CLAIMED_SENTINEL =
            new c4.g_2("REUSABLE_CLAIMED", 2);

    /**
     * Looks up contextCache by the int key and creates and stores an entry on a miss; the context
     * is used only on creation, so a later call with the same key but another context returns the
     * first entry unchanged.
     */
    public ContextEntry getOrCreateForContext(int i, Context context) {
        ContextEntry tmp = (ContextEntry) contextCache.get(i);
        if (tmp == null) {
            tmp = new ContextEntry(context, i);
            contextCache.put(i, tmp);
        }
        return tmp;
    }

    /**
     * Same get-or-create pattern as getOrCreateForContext, keyed by the int alone in intCache.
     */
    public IdEntry getOrCreateForId(int i) {
        IdEntry tmp = (IdEntry) intCache.get(i);
        if (tmp == null) {
            tmp = new IdEntry(i);
            intCache.put(i, tmp);
        }
        return tmp;
    }

    /**
     * Static and shared by all instances; both stay null until DivUtils(int) runs with a mode
     * other than 1, so the getOrCreate methods need getInstance or such a constructor to have run
     * first.
     */
    public static HashMap intCache;
    public static HashMap contextCache;
    /**
     * Compared against android.util.Log priorities; the default 4 equals Log.INFO, so info, warn
     * and error output passes while debug and verbose output is dropped.
     */
    public static int logLevel = 4;
    /**
     * Defaults to false, so no log call prints anything until a caller sets it.
     */
    public static boolean enabled;
    /**
     * Set only by getInstance, separately from shared, which is built with the no-arg constructor
     * and so never creates the caches.
     */
    public static volatile DivUtils instance;
    public static final DivUtils shared = new DivUtils();
    /**
     * While empty, buildTag and buildCombinedTag return the tag untouched.
     */
    public static String tagPrefix = "";

    public DivUtils() {
    }

    /**
     * Each call with a mode other than 1 replaces both static maps, dropping every entry cached so
     * far for all instances.
     */
    public DivUtils(int mode) {
        // Mode 1 leaves the caches uninitialized
        if (mode != 1) {
            intCache = new HashMap();
            contextCache = new HashMap();
        }
    }

    public DivUtils(ka.c_2 source) {
    }

    /**
     * With a non-empty tagPrefix, tag "A" and extraSegment "B" give "B]-[A " (formatArgs appends
     * the trailing space); the log wrappers then pass this through buildTag, which adds the
     * prefix.
     */
    public static String buildCombinedTag(String tag, String extraSegment) {
        if (TextUtils.isEmpty(tagPrefix)) {
            return tag;
        }
        return formatArgs(extraSegment + "]-[" + tag);
    }

    /**
     * Example: tagPrefix "P" and tag "Log" give formatArgs("[P]-[Log]"), that is "[P]-[Log] " with
     * a trailing space.
     */
    public static String buildTag(String tag) {
        if (TextUtils.isEmpty(tagPrefix)) {
            return tag;
        }
        return formatArgs("[" + tagPrefix + "]-[" + tag + "]");
    }

    /**
     * Every argument is followed by one space and a null prints as " null ", so ("a", null) yields
     * "a  null  "; zero arguments yield the empty string.
     */
    public static String formatArgs(Object... args) {
        if (args.length == 0) {
            return "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (Object object : args) {
                if (object != null) {
                    stringBuilder.append(object.toString());
                } else {
                    stringBuilder.append(" null ");
                }
                stringBuilder.append(" ");
            }
            return stringBuilder.toString();
        }
    }

    /**
     * Double-checked locking: the volatile read skips the lock once set, and the second check
     * inside the lock stops two threads from both constructing and replacing the caches.
     */
    public static DivUtils getInstance() {
        if (instance == null) {
            synchronized (DivUtils.class) {
                if (instance == null) {
                    instance = new DivUtils(0);
                }
            }
        }
        return instance;
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * A null message is dropped silently; with the default logLevel of 4 this also prints nothing,
     * since Log.DEBUG is 3.
     */
    public static void logDebug(String tag, String message) {
        if (!enabled) {
            return;
        }
        if (message == null) {
            return;
        }
        if (logLevel <= Log.DEBUG) {
            Log.d(buildTag(tag), message);
        }
    }

    /**
     * The tag is built twice: with prefix "P", tag "A" and segment "B", buildCombinedTag gives
     * "B]-[A " and logDebug's buildTag turns it into "[P]-[B]-[A ] ".
     */
    public static void logDebugWithSuffix(String tag, String extraSegment, String message) {
        if (!enabled) {
            return;
        }
        logDebug(buildCombinedTag(tag, extraSegment), message);
    }

    /**
     * Unlike logDebug, a null message is not filtered here before reaching Log.d.
     */
    public static void logDebugThrowable(String tag, String message, Throwable throwable) {
        if (!enabled) {
            return;
        }
        if (logLevel <= Log.DEBUG) {
            Log.d(buildTag(tag), message, throwable);
        }
    }

    /**
     * Arguments are joined by formatArgs only after the enabled and level checks pass, so disabled
     * calls skip the string building.
     */
    public static void logDebugArgs(String tag, Object... args) {
        if (!enabled) {
            return;
        }
        if (logLevel <= Log.DEBUG) {
            Log.v(buildTag(tag), formatArgs(args));
        }
    }

    public static void logDebugDefault(String message) {
        if (!enabled) {
            return;
        }
        logDebug("Logger", message);
    }

    /**
     * Log.ERROR is 6, so error lines pass for any logLevel up to 6.
     */
    public static void logError(String tag, String message) {
        if (!enabled) {
            return;
        }
        if (message == null) {
            return;
        }
        if (logLevel <= Log.ERROR) {
            Log.e(buildTag(tag), message);
        }
    }

    public static void logErrorWithSuffix(String tag, String extraSegment, String message) {
        if (!enabled) {
            return;
        }
        logError(buildCombinedTag(tag, extraSegment), message);
    }

    /**
     * Skips only when both message and throwable are null; either one alone is still logged.
     */
    public static void logErrorThrowable(String tag, String message, Throwable throwable) {
        if (!enabled) {
            return;
        }
        if (message == null && throwable == null) {
            return;
        }
        if (logLevel <= Log.ERROR) {
            Log.e(buildTag(tag), message, throwable);
        }
    }

    public static void logErrorWithSuffixAndThrowable(String tag, String extraSegment, String message, Throwable throwable) {
        if (!enabled) {
            return;
        }
        logErrorThrowable(buildCombinedTag(tag, extraSegment), message, throwable);
    }

    public static void logErrorWithDefaultTag(String message) {
        if (!enabled) {
            return;
        }
        logError("Logger", message);
    }

    public static void logInfo(String tag, String message) {
        if (!enabled) {
            return;
        }
        if (message == null) {
            return;
        }
        if (logLevel <= Log.INFO) {
            Log.i(buildTag(tag), message);
        }
    }

    public static void logInfoWithSuffix(String tag, String extraSegment, String message) {
        if (!enabled) {
            return;
        }
        logInfo(buildCombinedTag(tag, extraSegment), message);
    }

    /**
     * Gated at info level, so it prints under the default logLevel of 4.
     */
    public static void logInfoArgs(String tag, Object... args) {
        if (!enabled) {
            return;
        }
        if (logLevel <= Log.INFO) {
            Log.v(buildTag(tag), formatArgs(args));
        }
    }

    /**
     * Reads logLevel only, not enabled, so it can return true while every log call is still
     * switched off.
     */
    public static boolean isDebugEnabled() {
        return logLevel <= Log.DEBUG;
    }

    /**
     * Needs logLevel lowered to 2 (Log.VERBOSE) or below to print.
     */
    public static void logVerbose(String tag, String message) {
        if (!enabled) {
            return;
        }
        if (message == null) {
            return;
        }
        if (logLevel <= Log.VERBOSE) {
            Log.v(buildTag(tag), message);
        }
    }

    public static void logWarningArgs(String tag, Object... args) {
        if (!enabled) {
            return;
        }
        if (logLevel <= Log.WARN) {
            Log.v(buildTag(tag), formatArgs(args));
        }
    }

    public static void logWarning(String tag, String message) {
        if (!enabled) {
            return;
        }
        if (message == null) {
            return;
        }
        if (logLevel <= Log.WARN) {
            Log.w(buildTag(tag), message);
        }
    }

    /**
     * As with logErrorThrowable, a call is dropped only when message and throwable are both null.
     */
    public static void logWarningThrowable(String tag, String message, Throwable throwable) {
        if (!enabled) {
            return;
        }
        if (message == null && throwable == null) {
            return;
        }
        if (logLevel <= Log.WARN) {
            Log.w(buildTag(tag), message, throwable);
        }
    }

    /**
     * The 0.5 is added after scaling, so 10 dp at density 2.0 returns 20.5.
     */
    public static float dpToPx(Resources resources, float value) {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return 0.5f + value * displayMetrics.density;
    }

    /**
     * No 0.5 offset here: 10 sp at scaledDensity 2.0 returns 20.0.
     */
    public static float spToPx(Resources resources, float value) {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return value * displayMetrics.scaledDensity;
    }

    /**
     * Null passes through as null; otherwise the double is narrowed to float and handed with
     * bounds -1 and 1 to fg.k_2.q.
     */
    public static final Float toSignedFloat(Double value) {
        if (value == null) {
            return null;
        } else {
            return Float.valueOf(fg.k_2.q((float)value.doubleValue(), -1.0f, 1.0f));
        }
    }

    /**
     * Null passes through; otherwise the narrowed float goes to fg.k_2.o with 0 as its single
     * bound.
     */
    public static final Float toNonNegativeFloat(Double value) {
        if (value == null) {
            return null;
        } else {
            return Float.valueOf(fg.k_2.o((float)value.doubleValue(),
                    0.0f));
        }
    }

    /**
     * Same as toSignedFloat but with bounds 0 and 1.
     */
    public static final Float toUnitFloat(Double value) {
        if (value == null) {
            return null;
        } else {
            return Float.valueOf(fg.k_2.q((float)value.doubleValue(), 0.0f, 1.0f));
        }
    }

    /**
     * Chooses the Transition by the ordinal of the value resolved from animation.e; for each
     * branch, a missing field or a null resolved value falls back to a fixed default.
     */
    public static final Transition createTransition(jf.n_2 animation, boolean appearance,
                                                    ze.c_2 resolver) {
        OutlineAwareVisibility target;
        // Ordinal 1 builds a VerticalTranslation, 2 a Scale, 5 returns null, and any other ordinal
        // builds a Fade.
        int i = animation.e.b(resolver).ordinal();
        if (i != 1) {
            if (i == 2) {
                Float scale;
                if (appearance) {
                    ze.b_2<Double> p = animation.g;
                    scale = toNonNegativeFloat(p != null ? p.b(resolver) : null);
                } else {
                    ze.b_2<Double> p = animation.b_4;
                    scale = toNonNegativeFloat(p != null ? p.b(resolver) : null);
                }
                // A missing value scales from 1.0; the trailing 0.0f, 0.0f, 6 and null are passed
                // unchanged to the Scale constructor.
                target = new Scale((scale != null) ? scale.floatValue() : 1.0f, 0.0f, 0.0f, 6, null);
            } else if (i != 5) {
                Float fade;
                if (appearance) {
                    ze.b_2<Double> p = animation.g;
                    fade = toUnitFloat(p != null ? p.b(resolver) : null);
                } else {
                    ze.b_2<Double> p = animation.b_4;
                    fade = toUnitFloat(p != null ? p.b(resolver) : null);
                }
                // A missing value fades from 1.0.
                target = new Fade((fade != null) ? fade.floatValue() : 1.0f);
                // Mode 1 is used for appearance and 2 for disappearance.
                target.setMode(appearance ? 1 : 2);
            } else {
                target = null;
            }
        } else {
            // The two fields swap roles by direction: appearing starts at g and ends at b_4,
            // disappearing starts at b_4 and ends at g.
            Float startY;
            Float endY;
            if (appearance) {
                ze.b_2<Double> p = animation.g;
                startY = toSignedFloat(p != null ? p.b(resolver) : null);
            } else {
                ze.b_2<Double> p = animation.b_4;
                startY = toSignedFloat(p != null ? p.b(resolver) : null);
            }

            if (appearance) {
                ze.b_2<Double> p = animation.b_4;
                endY = toSignedFloat(p != null ? p.b(resolver) : null);
            } else {
                ze.b_2<Double> p = animation.g;
                endY = toSignedFloat(p != null ? p.b(resolver) : null);
            }
            // Defaults are -1.0 for the start and 0.0 for the end when a value is missing.
            target = new VerticalTranslation((startY != null) ? startY.floatValue() : -1.0f,
                    (endY != null) ? endY.floatValue() : 0.0f);
        }
        return target;
    }

    /**
     * Anything outside 0..1 throws; 0.5 gives (int)(127.5 + 0.5) = 128 and 1.0 gives 255.
     */
    public static final int toAlphaByte(double alpha) {
        if (alpha < 0.0 || alpha > 1.0) {
            throw new IllegalArgumentException();
        } else {
            return (int)(alpha * 255.0f + 0.5f);
        }
    }

    /**
     * Compares two div trees without comparing all fields: class, then id when both are present,
     * then the h field of v0_2, then the children pairwise through areStatesEqual, which calls
     * back here.
     */
    public static final boolean areDivsEqual(y_2 y1, y_2 y2, ze.c_2 resolver) {
        fg.k_2.n(resolver, "resolver");
        if (!(fg.k_2.i(
                y1 != null ? y1.getClass() : null,
                y2 != null ? y2.getClass() : null)
        )) {
            // A null div contributes a null class, so this first check decides whether one null
            // and one non-null div count as different.
            return false;
        } else if (y1 == null || y2 == null || y1 == y2) {
            return true;
        } else if (y1.getId() != null && y2.getId() != null
                && !fg.k_2.i(y1.getId(), y2.getId())) {
            return false;
        } else if (y1 instanceof v0_2 && y2 instanceof v0_2
                && !fg.k_2.i(((v0_2) y1).h, ((v0_2) y2).h)) {
            return false;
        }
        // Only m0_2 and e2_2 supply real child lists; every other type yields n_2.c, so its
        // comparison ends after the id checks.
        List childrenOfFirstDiv = getChildren(y1);
        List childrenOfSecondDiv = getChildren(y2);
        // Different child counts end the comparison early, before any pairing.
        if (childrenOfFirstDiv.size() != childrenOfSecondDiv.size()) {
            return false;
        } else {
            // Pairs the children positionally, and each pair is cast to jf.e_2 states below.
            List divPairs =
                    vf.l_2.W(childrenOfFirstDiv, childrenOfSecondDiv);
            ArrayList firstDivs = new ArrayList(i_2.w(divPairs, 10));
            Iterator divs = divPairs.iterator();
            // Each pair is compared even after one returns false, because the AND is folded only
            // after this loop ends.
            while (divs.hasNext()) {
                uf.e_2 pair = (uf.e_2) divs.next();
                boolean bool = areStatesEqual((jf.e_2) pair.c, (jf.e_2) pair.d, resolver);
                Boolean b = bool;
                firstDivs.add(b);
            }
            Iterator iterator1 = firstDivs.iterator();

            Object stateChangesEquality;
            if (iterator1.hasNext()) {
                stateChangesEquality = iterator1.next();
                while (iterator1.hasNext()) {
                    Object next = iterator1.next();
                    stateChangesEquality = ((Boolean)stateChangesEquality).booleanValue()
                            && ((Boolean) next).booleanValue();
                }
            } else {
                stateChangesEquality = null;
            }
            // An empty pair list leaves the fold null, which counts as equal, so two childless
            // divs that passed the earlier checks match.
            return stateChangesEquality != null ? ((Boolean)stateChangesEquality).booleanValue() : true;
        }
    }

    /**
     * Every branch except m0_2 and e2_2 returns the same n_2.c value, including the final fallback
     * for null or unlisted types.
     */
    public static final List getChildren(y_2 div) {
        if (div instanceof l2_2) {
            return n_2.c;
        } else if (div instanceof c2_2) {
            return n_2.c;
        } else if (div instanceof w5_2) {
            return n_2.c;
        } else if (div instanceof p4_2) {
            return n_2.c;
        } else if (div instanceof m0_2) {
            return ((m0_2) div).r;
        } else if (div instanceof e2_2) {
            return ((e2_2) div).s;
        } else if (div instanceof a2_2) {
            return n_2.c;
        } else if (div instanceof l3_2) {
            return n_2.c;
        } else if (div instanceof t5_2) {
            return n_2.c;
        } else if (div instanceof o5_2) {
            return n_2.c;
        } else {
            return div instanceof v0_2 ? n_2.c : n_2.c;
        }
    }

    /**
     * Finds, in each div's b list, the first entry whose b equals itemId and compares those
     * entries' a_5 states; a null item1 or a missing entry on either side gives false.
     */
    public static final boolean areItemsEquivalent(a1_2 item1, a1_2 item2, int itemId, ze.c_2 resolver) {
        fg.k_2.n(resolver, "resolver");
        if (item1 == null) {
            return false;
        } else {
            Iterator itemStates = item1.b.iterator();
            Object firstItem;
            while (true) {
                if (!itemStates.hasNext()) {
                    firstItem = null;
                    break;
                }
                Object state = itemStates.next();
                if (((a1_2.c_2) state).b == itemId) {
                    firstItem = state;
                    break;
                }
            }
            a1_2.c_2 firstDivItem = (a1_2.c_2) firstItem;
            if (firstDivItem == null) {
                return false;
            } else {
                itemStates = item2.b.iterator();
                Object secondItem;
                while (true) {
                    if (!itemStates.hasNext()) {
                        secondItem = null;
                        break;
                    }
                    Object state = itemStates.next();
                    if (((a1_2.c_2) state).b == itemId) {
                        secondItem = state;
                        break;
                    }
                }
                a1_2.c_2 secondDivItem = (a1_2.c_2) secondItem;
                if (secondDivItem == null) {
                    return false;
                } else {
                    return areStatesEqual(firstDivItem.a_5,
                            secondDivItem.a_5, resolver);
                }
            }
        }
    }

    /**
     * Unwraps each state with a() and delegates to areDivsEqual, so two null states count as
     * equal.
     */
    public static final boolean areStatesEqual(jf.e_2 state_1, jf.e_2 state_2,
                                               ze.c_2 resolver) {
        fg.k_2.n(resolver, "resolver");
        return areDivsEqual(state_1 != null ? state_1.a() : null, state_2 != null ? state_2.a() : null, resolver);
    }

    /**
     * True only for a deep link whose authority is "download", that has a "url" query parameter
     * and whose facade is a vd.f_2; a null link or any other authority gives false.
     */
    public static final boolean isDownloadAction(Uri deepLink, l0_2 divViewFacade) {
        fg.k_2.n(divViewFacade, "divViewFacade");
        String authority = deepLink != null ? deepLink.getAuthority() : null;
        if (authority == null) {
            return false;
        } else if (fg.k_2.i("download", authority)) {
            if (deepLink.getQueryParameter("url") == null) {
                return false;
            } else {
                return divViewFacade instanceof vd.f_2;
            }
        } else {
            return false;
        }
    }

    // Resumes through the dispatcher when it needs dispatching, otherwise runs on the thread's event loop
    public static final void resumeDispatched(xf.d_2 continuation, Object result, eg.l_2 impediments) {
        // Only sg.d_2 continuations take the dispatching paths; any other continuation is resumed
        // directly and impediments is ignored.
        if (continuation instanceof sg.d_2) {
            sg.d_2 src = (sg.d_2) continuation;
            // The state built from result and impediments is what is stored in h for a later
            // dispatch and what is checked for an o_2 callback on cancellation.
            Object state = fg.k_2.G(result, impediments);
            // When src.f.s approves the context, the state is stashed with e set to 1 and src
            // itself is handed to src.f.r, so the resume happens later rather than here.
            if (src.f.s(src.getContext())) {
                src.h = state;
                src.e = 1;
                src.f.r(src.getContext(), src);
            } else {
                k1_2 eventLoopHolder = k1_2.a;
                og.l0_2 dispatcher = k1_2.a();
                // If the dispatcher from k1_2 returns true from x(), src is queued on it with the
                // same stash instead of running inline.
                if (dispatcher.x()) {
                    src.h = state;
                    src.e = 1;
                    dispatcher.v(src);
                } else {
                    // Opens the inline run; the matching t(true) runs on every exit path,
                    // including the rethrow below, so the w and t calls stay paired.
                    dispatcher.w(true);
                    try {
                        w0_2 job = src.getContext().get(w0_2.b_2.c);
                        boolean cancelled;
                        // A job in the context that is no longer active resumes src with a value
                        // built from its CancellationException instead of result, after invoking
                        // the o_2 callback with that cause.
                        if (job != null && !job.isActive()) {
                            CancellationException cause = job.j();
                            if (state instanceof o_2) {
                                ((o_2) state).b.invoke(cause);
                            }
                            src.resumeWith(i2.d_2.D(cause));
                            cancelled = true;
                        } else {
                            cancelled = false;
                        }

                        if (!cancelled) {
                            xf.d_2 delegate = src.g;
                            Object countOrElement = src.i;
                            xf.f_2 context = delegate.getContext();
                            // The context is updated with src.i before the delegate runs and
                            // restored in the finally block.
                            Object oldValue = q_2.b(context, countOrElement);
                            p1_2 undispatchedCompletion = oldValue != q_2.a_5 ? s_2.c(delegate,
                                    context, oldValue) : null;

                            try {
                                src.g.resumeWith(result);
                            } finally {
                                // The old value is restored only when no completion p1_2 was
                                // returned or its U() returns true.
                                if (undispatchedCompletion == null || undispatchedCompletion.U()) {
                                    q_2.a(context, oldValue);
                                }
                            }
                        }

                        // Keeps calling y() until it returns false before the inline run ends.
                        while (dispatcher.y()) {
                            // empty loop body
                        }
                    } catch (Throwable throwable) {
                        // Failures from the inline run go to src.g; if that itself throws, t(true)
                        // runs before the throwable propagates.
                        try {
                            src.g(throwable, null);
                        } catch (Throwable fatal) {
                            dispatcher.t(true);
                            throw fatal;
                        }
                    }
                    dispatcher.t(true);
                }
            }
        } else {
            continuation.resumeWith(result);
        }
    }

    /**
     * Passes null for impediments and does not use the impediments or mask arguments it receives.
     */
    public static void resumeDispatchedDefault(xf.d_2 continuation,
                                               Object result, eg.l_2 impediments, int mask) {
        resumeDispatched(continuation, result, null);
    }

    /**
     * A null binder gives null; otherwise a local g0_2 returned by queryLocalInterface for the
     * descriptor is used directly, and any other result leads to an e0_2 proxy wrapping the
     * binder.
     */
    @Override
    public Object a(IBinder binder) {
        int i = f0_2.c;
        g0_2 service;
        if (binder == null) {
            service = null;
        } else {
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
            service = queryLocalInterface instanceof g0_2 ? (g0_2) queryLocalInterface : new e0_2(binder);
        }
        return service;
    }

    /**
     * Each call returns a new empty TreeSet, so callers never share one set.
     */
    @Override
    public Object b() {
        return new TreeSet<>();
    }
}
