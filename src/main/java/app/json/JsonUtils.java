/*
 * Reads template fields out of JSON objects and builds the ParsingException values used when that
 * reading fails. It also gathers debug-gated logging, a small recycled-item pool, ad error-code
 * messages and event reporting, one-time startup, and lookups of nodes and views by Path. Every
 * readX method uses the same precedence. An overridable field whose key is present in the data is
 * read straight from the data. Otherwise a Field.Value supplies its stored value, and a
 * Field.Reference is read through its reference key. Anything else is missing or null. The static
 * flags debugEnabled, logLevel, logPrefix and jsBridgeDebug control every log call, and poolHead
 * with poolSize is shared under the class lock.
 */
package app.json;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.support.v4.media.session.h_2;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;

import androidx.core.view.ViewGroupKt;

import adsession.AdSessionHelper;

import admodel.AdInfo;

import appstate.AppManager;

import builders.StringBuilders;

import checks.Checks;

import collections.Iterables;
import collections.Lists;

import com.bytedance.sdk.openadsdk.core.r_2;
import com.google.android.play.core.assetpacks.q2_2;

import comparators.PathComparators;

import core.Outcome;
import core.Pair;

import coroutine.BooleanHolder;
import coroutine.ExceptionHandler;
import coroutine.ExceptionUtils;
import coroutine.Payload;
import coroutine.PayloadHolder;

import coroutinecontext.ExecutionContext;

import display.DisplayUtils;

import elements.Container;
import elements.Divider;
import elements.Element;
import elements.Flow;
import elements.Gallery;
import elements.Image;
import elements.Input;
import elements.Node;
import elements.Pager;
import elements.Separator;
import elements.Spacer;
import elements.Stack;
import elements.Tabs;
import elements.Text;
import elements.Video;
import elements.Wrapper;

import events.EventManager;

import expression.Expression;

import functions.Callback0;
import functions.Callback1;
import functions.Reader;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import listutil.ListUtils;

import logpaths.LogPaths;

import markers.Marker;

import measure.InitState;

import misc.MiscUtils;

import monitor.Monitor;

import org.json.JSONArray;
import org.json.JSONObject;

import parsing.ArraySource;
import parsing.Entity;
import parsing.Environment;
import parsing.ErrorType;
import parsing.ObjectSource;
import parsing.Parser;
import parsing.ParsingException;
import parsing.Validator;

import provider.ExecutorProvider;

import resources.ResourceUtils;

import sdklog.SdkLog;

import session.ActivityCallbacks;
import session.ContextHolder;
import session.Registry;

import state.SharedState;

import statepath.Path;

import strings.StringUtils;

import template.Field;

import text.Concat;

import time.Timestamp;

import views.PathView;

public class JsonUtils implements ExecutorProvider {
    /**
     * Head of a singly linked list of recycled items, chained through next. It is read and changed
     * only inside the JsonUtils.class lock in obtainPoolItem and recycle.
     */
    public static PoolItem poolHead;
    /**
     * Counts 8192 for each pooled item. recycle refuses to go past 65536, so the pool holds at
     * most 8 items.
     */
    public static long poolSize;
    /**
     * Gates every general log method. The JsBridge methods and rethrowIfDebug use jsBridgeDebug
     * instead.
     */
    public static boolean debugEnabled;
    /**
     * A message is written only when logLevel is at or below its level: 3 for debug, 4 for info
     * and verbose, and 6 for error. With the default of 4, debug output is suppressed while info,
     * verbose and error pass.
     */
    public static int logLevel = 4;
    /**
     * When empty, tags pass through prefixedTag unchanged. Otherwise each tag is wrapped together
     * with this prefix.
     */
    public static String logPrefix = "";
    public static boolean jsBridgeDebug;
    public static final SharedState SHARED_STATE = new SharedState();
    /**
     * Holds the flag that lets init run its setup only once.
     */
    public static InitState initState = new InitState();
    public static final Marker COMPLETING_ALREADY = new Marker("COMPLETING_ALREADY", 2);
    public static final Marker COMPLETING_WAITING_CHILDREN = new Marker("COMPLETING_WAITING_CHILDREN", 2);
    public static final Marker COMPLETING_RETRY = new Marker("COMPLETING_RETRY", 2);
    public static final Marker TOO_LATE_TO_CANCEL = new Marker("TOO_LATE_TO_CANCEL", 2);
    public static final Marker SEALED = new Marker("SEALED", 2);
    public static final BooleanHolder HOLDER_FALSE = new BooleanHolder(false);
    public static final BooleanHolder HOLDER_TRUE = new BooleanHolder(true);
    /**
     * findNodeByPath and findFirstNode recurse through this shared instance, not through this.
     */
    public static final JsonUtils INSTANCE = new JsonUtils();
    public static final Marker NULL_MARKER = new Marker("NULL", 2);
    public static final Object NO_DECISION = new Marker("NO_DECISION", 2);

    /**
     * Unlike logErrorTagged, this does not skip a null message. It only checks debugEnabled and
     * the error threshold of 6.
     */
    public static void logErrorWithThrowable(String tag, String message, Throwable error) {
        if (!debugEnabled) {
            return;
        }
        if (logLevel <= 6) {
            Log.e(prefixedTag(tag), message, error);
        }
    }

    /**
     * Copies the field with its overridable flag replaced. Absent and Placeholder collapse
     * together: the result is Placeholder when overridable is true and Absent otherwise. Value and
     * Reference are rebuilt around the same value or reference key. Any other Field subtype throws
     * IllegalStateException.
     */
    public static final Field withOverridable(Field field, boolean overridable) {
        Field result = Field.Absent.INSTANCE;
        if (!Checks.areEqual(field, result) && !Checks.areEqual(field, Field.Placeholder.INSTANCE)) {
            if (field instanceof Field.Value) {
                result = new Field.Value<>(overridable, ((Field.Value) field).value);
            } else {
                if (!(field instanceof Field.Reference)) {
                    throw new IllegalStateException("Unknown field type");
                }
                result = new Field.Reference<>(overridable, ((Field.Reference) field).reference);
            }
        } else if (overridable) {
            result = Field.Placeholder.INSTANCE;
        }
        return result;
    }

    /**
     * Pairs with throwOnFailure: the Outcome.Failure returned here is what that method recognises
     * and rethrows.
     */
    public static final Object failure(Throwable exception) {
        Checks.checkNotNullParameter(exception, "exception");
        return new Outcome.Failure(exception);
    }

    public static String adLogEventDir() {
        return android.support.v4.media.b_2.h(new StringBuilder(), LogPaths.baseDir, "/", "ad_log_event", "/");
    }

    /**
     * readRequiredObject throws this when the Field.Value parser fails. The parser's exception is
     * kept as the cause, and the whole data object is attached as the source together with its
     * summary.
     */
    public static final ParsingException dependencyFailed(JSONObject data, String key, ParsingException cause) {
        Checks.checkNotNullParameter(key, "key");
        return new ParsingException(ErrorType.DEPENDENCY_FAILED, h_2.e("Value for key '", key, "' is failed to create"),
                cause, new ObjectSource(data), JsonSummary.summarizeObject(data, 0, 1));
    }

    /**
     * Builds the pattern as the date part, a space, then the time part, always in Locale.US. For
     * example, dateStyle 2 with timeStyle 3 gives "MMM d, yyyy h:mm a". Time styles 0 and 1 share
     * one pattern that includes the zone.
     */
    public static DateFormat dateFormat(int dateStyle, int timeStyle) {
        String str;
        StringBuilder sb = new StringBuilder();
        switch (dateStyle) {
            case 0:
                str = "EEEE, MMMM d, yyyy";
                break;
            case 1:
                str = "MMMM d, yyyy";
                break;
            case 2:
                str = "MMM d, yyyy";
                break;
            case 3:
                str = "M/d/yy";
                break;
            // Any style outside 0 to 3 throws. dateStyle is checked first, so a bad dateStyle is
            // reported even when timeStyle is also bad.
            default:
                throw new IllegalArgumentException(Concat.concatNumber("Unknown DateFormat style: ", dateStyle));
        }
        sb.append(str).append(" ");
        switch (timeStyle) {
            case 0:
            case 1:
                str = "h:mm:ss a z";
                break;
            case 2:
                str = "h:mm:ss a";
                break;
            case 3:
                str = "h:mm a";
                break;
            default:
                throw new IllegalArgumentException(Concat.concatNumber("Unknown DateFormat style: ", timeStyle));
        }
        return new SimpleDateFormat(sb.append(str).toString(), Locale.US);
    }

    /**
     * Hands the exception to the ExceptionHandler stored in the context and stops there. With no
     * handler, the original exception goes to ExceptionUtils.handleUncaught.
     */
    public static final void handleCoroutineException(ExecutionContext context, Throwable exception) {
        try {
            ExceptionHandler handler = context.get(ExceptionHandler.Key.INSTANCE);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }
        } catch (Throwable t) {
            // If the lookup or the handler itself throws a different throwable, that failure is
            // wrapped and the original is attached via MiscUtils.addSuppressed, so neither is
            // lost. If the handler rethrows the same exception, it goes on unwrapped.
            if (exception != t) {
                RuntimeException wrapped = new RuntimeException("Exception while trying to handle coroutine exception", t);
                MiscUtils.addSuppressed(wrapped, exception);
                exception = wrapped;
            }
            ExceptionUtils.handleUncaught(context, exception);
            return;
        }
        ExceptionUtils.handleUncaught(context, exception);
    }

    /**
     * Carries only a message: no cause, no source and no summary. The value is cut to at most 100
     * characters by truncatedString.
     */
    public static final ParsingException invalidValueAtPath(String path, Object value) {
        Checks.checkNotNullParameter(path, "path");
        return new ParsingException(ErrorType.INVALID_VALUE,
                android.support.v4.media.b_2.i("Value '").append(truncatedString(value)).append("' at path '").append(path)
                .append("' is not valid").toString(), null, null, null, 28);
    }

    /**
     * Names both the array index and the key. It attaches the array as the source together with a
     * summary of it, but no cause.
     */
    public static final ParsingException invalidArrayValue(JSONArray data, String key, int index, Object value) {
        Checks.checkNotNullParameter(key, "key");
        return new ParsingException(ErrorType.INVALID_VALUE,
                android.support.v4.media.b_2.i("Value '").append(truncatedString(value)).append("' at ").append(index)
                .append(" position of '").append(key).append("' is not valid").toString(), null, new ArraySource(data),
                JsonSummary.summarizeArray(data, 0, 1), 4);
    }

    /**
     * Same message as invalidArrayValue, but it keeps the cause and attaches no summary.
     */
    public static final ParsingException invalidArrayValueWithCause(JSONArray data, String key, int index, Object value, Throwable cause) {
        Checks.checkNotNullParameter(key, "key");
        return new ParsingException(ErrorType.INVALID_VALUE,
                android.support.v4.media.b_2.i("Value '").append(truncatedString(value)).append("' at ").append(index)
                .append(" position of '").append(key).append("' is not valid").toString(), cause, new ArraySource(data), null,
                16);
    }

    /**
     * readOptionalList, readOptionalEntityList and readRequiredList use this when their validator
     * rejects a list.
     */
    public static final ParsingException invalidKeyValue(JSONObject data, String key, Object value) {
        Checks.checkNotNullParameter(key, "key");
        return new ParsingException(ErrorType.INVALID_VALUE,
                android.support.v4.media.b_2.i("Value '").append(truncatedString(value)).append("' for key '").append(key)
                .append("' is not valid").toString(), null, new ObjectSource(data), JsonSummary.summarizeObject(data, 0, 1), 4);
    }

    /**
     * Keeps the cause and the data object as the source, but passes no summary, unlike
     * invalidKeyValue.
     */
    public static final ParsingException invalidKeyValueWithCause(JSONObject data, String key, Object value, Throwable cause) {
        Checks.checkNotNullParameter(key, "key");
        return new ParsingException(ErrorType.INVALID_VALUE,
                android.support.v4.media.b_2.i("Value '").append(truncatedString(value)).append("' for key '").append(key)
                .append("' is not valid").toString(), cause, new ObjectSource(data), null, 16);
    }

    // Capacity for a hash map that holds the given number of entries without resizing.
    public static final int mapCapacity(int expectedSize) {
        // Negative sizes fall through every branch and are returned unchanged. Sizes 0, 1 and 2
        // just get one added, so 2 gives 3.
        if (expectedSize >= 0) {
            if (expectedSize < 3) {
                expectedSize++;
            } else if (expectedSize < 1073741824) {
                // For example, 12 gives 12 / 0.75 = 16, plus 1 = 17, which stays under the 0.75
                // load factor with 12 entries. Sizes of 2^30 and above jump straight to
                // Integer.MAX_VALUE.
                expectedSize = (int) (expectedSize / 0.75F + 1.0F);
            } else {
                expectedSize = Integer.MAX_VALUE;
            }
        }
        return expectedSize;
    }

    /**
     * The map holds exactly the pair's first and second as its one entry, and cannot be changed.
     */
    public static final Map singletonMapOf(Pair pair) {
        Checks.checkNotNullParameter(pair, "pair");
        Map map = Collections.singletonMap(pair.first, pair.second);
        Checks.checkNotNullExpressionValue(map, "singletonMap(pair.first, pair.second)");
        return map;
    }

    /**
     * Thrown by the required readers when the field gives no way to get a value, meaning it is
     * Absent or Placeholder and the key is not used from the data.
     */
    public static final ParsingException missingValue(JSONObject data, String key) {
        Checks.checkNotNullParameter(key, "key");
        return new ParsingException(ErrorType.MISSING_VALUE, h_2.e("Value for key '", key, "' is missing"), null,
                new ObjectSource(data), JsonSummary.summarizeObject(data, 0, 1), 4);
    }

    /**
     * Precedence, for example: for a non-overridable Field.Value("x"), "x" is returned even when
     * data has the key. For an overridable field, the data's own value under key wins whenever
     * data.has(key). A Reference reads under its reference key, not under key. data must not be
     * null, because has and read are called on it.
     */
    public static final Object readValue(Field field, Environment env, String key, JSONObject data, Reader reader) {
        Checks.checkNotNullParameter(field, "<this>");
        Checks.checkNotNullParameter(reader, "reader");
        Object value;
        if (field.overridable && data.has(key)) {
            value = reader.read(key, data, env);
        } else if (field instanceof Field.Value) {
            value = ((Field.Value) field).value;
        } else {
            if (!(field instanceof Field.Reference)) {
                throw missingValue(data, key);
            }
            value = reader.read(((Field.Reference) field).reference, data, env);
        }
        return value;
    }

    /**
     * Same precedence as readValue. The result is cast to Expression, so a reader or stored value
     * of another type fails with ClassCastException.
     */
    public static final Expression readExpression(Field field, Environment env, String key, JSONObject data, Reader reader) {
        Checks.checkNotNullParameter(field, "<this>");
        Checks.checkNotNullParameter(reader, "reader");
        Expression expression;
        if (field.overridable && data.has(key)) {
            expression = (Expression) reader.read(key, data, env);
        } else if (field instanceof Field.Value) {
            expression = (Expression) ((Field.Value) field).value;
        } else {
            if (!(field instanceof Field.Reference)) {
                throw missingValue(data, key);
            }
            expression = (Expression) reader.read(((Field.Reference) field).reference, data, env);
        }
        return expression;
    }

    /**
     * Used when a value cannot be resolved. It keeps the cause but has no source or summary.
     */
    public static final ParsingException unresolvedValue(String key, Object value, Throwable cause) {
        Checks.checkNotNullParameter(key, "key");
        return new ParsingException(ErrorType.INVALID_VALUE,
                android.support.v4.media.b_2.i("Value '").append(truncatedString(value)).append("' for key '").append(key)
                .append("' could not be resolved").toString(), cause, null, null, 24);
    }

    /**
     * Same precedence as readValue, but a field with no value source yields null instead of
     * throwing missingValue.
     */
    public static final Object readOptionalValue(Field field, Environment env, String key, JSONObject data, Reader reader) {
        Checks.checkNotNullParameter(field, "<this>");
        Checks.checkNotNullParameter(reader, "reader");
        return field.overridable && data.has(key) ? reader.read(key, data, env)
                : field instanceof Field.Value ? ((Field.Value) field).value
                : field instanceof Field.Reference ? reader.read(((Field.Reference) field).reference, data, env) : null;
    }

    /**
     * Only ParsingException is caught, logged to the environment's logger, and turned into null.
     * Any other exception from the parser propagates.
     */
    public static final Entity parseOrNull(Parser parser, Environment env, JSONObject data) {
        Checks.checkNotNullParameter(parser, "<this>");
        Entity entity;
        try {
            entity = parser.parse(env, data);
        } catch (ParsingException e) {
            env.logger().log(e);
            entity = null;
        }
        return entity;
    }

    /**
     * Unlisted names, including unknown ones, map to 5. A null adType throws NullPointerException
     * from the string switch, and reportEvent passes its adType straight here.
     */
    public static int adTypeOf(String adType) {
        switch (adType) {
            case "banner_ad":
                return 1;
            case "rewarded_video":
                return 7;
            case "open_ad":
                return 3;
            case "fullscreen_interstitial_ad":
                return 8;
            case "interaction":
                return 2;
            case "draw_ad":
                return 9;
            default:
                return 5;
        }
    }

    /**
     * Returns null in three cases: the field has no source, the source yields null, or the
     * validator rejects the list. A rejection is logged through invalidKeyValue and never thrown,
     * so callers see it only as null.
     */
    public static final List readOptionalList(Field field, Environment env, String key, JSONObject data, Validator validator, Reader reader) {
        Checks.checkNotNullParameter(field, "<this>");
        Checks.checkNotNullParameter(validator, "validator");
        Checks.checkNotNullParameter(reader, "reader");
        boolean overridable = field.overridable;
        List result = null;
        List list;
        if (overridable && data.has(key)) {
            list = (List) reader.read(key, data, env);
        } else if (field instanceof Field.Value) {
            list = (List) ((Field.Value) field).value;
        } else if (field instanceof Field.Reference) {
            list = (List) reader.read(((Field.Reference) field).reference, data, env);
        } else {
            list = null;
        }
        if (list == null) {
            return null;
        }
        if (validator.isValid(list)) {
            result = list;
        } else {
            env.logger().log(invalidKeyValue(data, key, list));
        }
        return result;
    }

    // Takes an item from the pool of recycled items, or creates a new one when the pool is empty.
    public static PoolItem obtainPoolItem() {
        synchronized (JsonUtils.class) {
            PoolItem segment = poolHead;
            if (segment != null) {
                poolHead = segment.next;
                segment.next = null;
                // Keeps poolSize in step with recycle, which adds 8192 for each item it takes in.
                poolSize -= 8192L;
                return segment;
            }
        }
        return new PoolItem();
    }

    /**
     * A Field.Value here holds a Parser, which is run against the whole data object, not against
     * data[key]. Its failures are logged by parseOrNull and become null.
     */
    public static final Entity readOptionalObject(Field field, Environment env, String key, JSONObject data, Reader reader) {
        Checks.checkNotNullParameter(field, "<this>");
        Checks.checkNotNullParameter(reader, "reader");
        return field.overridable && data.has(key) ? (Entity) reader.read(key, data, env)
                : field instanceof Field.Value ? parseOrNull((Parser) ((Field.Value) field).value, env, data)
                : field instanceof Field.Reference ? (Entity) reader.read(((Field.Reference) field).reference, data, env) : null;
    }

    /**
     * Most codes are looked up as named string resources through ResourceUtils. A few
     * dynamic-render and load codes return fixed English text. Codes 40012 and 40017 share one
     * message, and any unlisted code falls back to the default resource.
     */
    public static String errorMessage(int code) {
        switch (code) {
            case -100:
                return ResourceUtils.getString(r_2.a(), "tt_init_setting_config_not_complete");
            case -16:
                return ResourceUtils.getString(r_2.a(), "tt_error_ad_able_false_msg");
            case -15:
                return ResourceUtils.getString(r_2.a(), "tt_lack_android_manifest_configuration");
            case -12:
                return ResourceUtils.getString(r_2.a(), "tt_splash_not_have_cache_error");
            case -11:
                return ResourceUtils.getString(r_2.a(), "tt_splash_cache_expired_error");
            case -10:
                return ResourceUtils.getString(r_2.a(), "tt_splash_cache_parse_error");
            case -9:
                return ResourceUtils.getString(r_2.a(), "tt_request_body_error");
            case -8:
                return ResourceUtils.getString(r_2.a(), "tt_frequent_call_erroe");
            case -7:
                return ResourceUtils.getString(r_2.a(), "tt_splash_ad_load_image_error");
            case -6:
                return ResourceUtils.getString(r_2.a(), "tt_insert_ad_load_image_error");
            case -5:
                return ResourceUtils.getString(r_2.a(), "tt_banner_ad_load_image_error");
            case -4:
                return ResourceUtils.getString(r_2.a(), "tt_ad_data_error");
            case -3:
                return ResourceUtils.getString(r_2.a(), "tt_no_ad_parse");
            case -2:
                return ResourceUtils.getString(r_2.a(), "tt_net_error");
            case -1:
                return ResourceUtils.getString(r_2.a(), "tt_parse_fail");
            case 101:
                return ResourceUtils.getString(r_2.a(), "tt_render_render_parse_error");
            case 102:
                return ResourceUtils.getString(r_2.a(), "tt_render_main_template_invalid");
            case 103:
                return ResourceUtils.getString(r_2.a(), "tt_render_diff_template_invalid");
            case 104:
                return ResourceUtils.getString(r_2.a(), "tt_render_fail_meta_invalid");
            case 105:
                return ResourceUtils.getString(r_2.a(), "tt_render_fail_template_parse_error");
            case 106:
                return ResourceUtils.getString(r_2.a(), "tt_render_fail_unknown");
            case 107:
                return ResourceUtils.getString(r_2.a(), "tt_render_fail_timeout");
            case 108:
                return ResourceUtils.getString(r_2.a(), "tt_reder_ad_load_timeout");
            case 109:
                return ResourceUtils.getString(r_2.a(), "tt_template_load_fail");
            case 113:
                return "dynamic1 parse error";
            case 117:
                return "dynamic1 render time_out";
            case 118:
                return "dynamic1 render error";
            case 123:
                return "dynamic2 parse error";
            case 127:
                return "dynamic2 render time_out";
            case 128:
                return "dynamic2 render error";
            case 201:
                return ResourceUtils.getString(r_2.a(), "tt_load_creative_icon_response_error");
            case 202:
                return ResourceUtils.getString(r_2.a(), "tt_load_creative_icon_error");
            case 10002:
                return "load time out";
            case 10003:
                return "resource error";
            case 20001:
                return ResourceUtils.getString(r_2.a(), "tt_no_ad");
            case 40000:
                return ResourceUtils.getString(r_2.a(), "tt_content_type");
            case 40001:
                return ResourceUtils.getString(r_2.a(), "tt_request_pb_error");
            case 40002:
                return ResourceUtils.getString(r_2.a(), "tt_app_empty");
            case 40003:
                return ResourceUtils.getString(r_2.a(), "tt_wap_empty");
            case 40004:
                return ResourceUtils.getString(r_2.a(), "tt_adslot_empty");
            case 40005:
                return ResourceUtils.getString(r_2.a(), "tt_adslot_size_empty");
            case 40006:
                return ResourceUtils.getString(r_2.a(), "tt_adslot_id_error");
            case 40007:
                return ResourceUtils.getString(r_2.a(), "tt_error_code_adcount_error");
            case 40008:
                return ResourceUtils.getString(r_2.a(), "tt_error_image_size");
            case 40009:
                return ResourceUtils.getString(r_2.a(), "tt_error_media_id");
            case 40010:
                return ResourceUtils.getString(r_2.a(), "tt_error_media_type");
            case 40011:
                return ResourceUtils.getString(r_2.a(), "tt_error_ad_type");
            case 40012:
            case 40017:
                return ResourceUtils.getString(r_2.a(), "tt_error_access_method_pass");
            case 40013:
                return ResourceUtils.getString(r_2.a(), "tt_error_splash_ad_type");
            case 40014:
                return ResourceUtils.getString(r_2.a(), "tt_error_redirect");
            case 40015:
                return ResourceUtils.getString(r_2.a(), "tt_error_request_invalid");
            case 40016:
                return ResourceUtils.getString(r_2.a(), "tt_error_slot_id_app_id_differ");
            case 40018:
                return ResourceUtils.getString(r_2.a(), "tt_error_package_name");
            case 40019:
                return ResourceUtils.getString(r_2.a(), "tt_error_adtype_differ");
            case 40020:
                return ResourceUtils.getString(r_2.a(), "tt_error_new_register_limit");
            case 40021:
                return ResourceUtils.getString(r_2.a(), "tt_error_apk_sign_check_error");
            case 40022:
                return ResourceUtils.getString(r_2.a(), "tt_error_origin_ad_error");
            case 40023:
                return ResourceUtils.getString(r_2.a(), "tt_error_union_os_error");
            case 40024:
                return ResourceUtils.getString(r_2.a(), "tt_error_union_sdk_too_old");
            case 50001:
                return ResourceUtils.getString(r_2.a(), "tt_sys_error");
            case 60001:
                return ResourceUtils.getString(r_2.a(), "tt_ror_code_show_event_error");
            case 60002:
                return ResourceUtils.getString(r_2.a(), "tt_error_code_click_event_error");
            case 60007:
                return ResourceUtils.getString(r_2.a(), "tt_error_verify_reward");
            default:
                return ResourceUtils.getString(r_2.a(), "tt_error_unknow");
        }
    }

    /**
     * In the Value branch, each stored Parser runs against data, and parsers that fail are dropped
     * after being logged. So the list can be shorter than the parser set, or empty, and it is
     * still validated. An invalid list is logged and becomes null.
     */
    public static final List readOptionalEntityList(Field field, Environment env, String key, JSONObject data, Validator validator, Reader reader) {
        Checks.checkNotNullParameter(field, "<this>");
        Checks.checkNotNullParameter(validator, "validator");
        Checks.checkNotNullParameter(reader, "reader");
        boolean overridable = field.overridable;
        List result = null;
        List list;
        if (overridable && data.has(key)) {
            list = (List) reader.read(key, data, env);
        } else if (field instanceof Field.Value) {
            Iterable parsers = (Iterable) ((Field.Value) field).value;
            ArrayList entities = new ArrayList<>();
            for (Parser parser : (Iterable<Parser>) parsers) {
                Entity entity = parseOrNull(parser, env, data);
                if (entity == null) {
                    continue;
                }
                entities.add(entity);
            }
            list = entities;
        } else if (field instanceof Field.Reference) {
            list = (List) reader.read(((Field.Reference) field).reference, data, env);
        } else {
            list = null;
        }
        if (list == null) {
            return null;
        }
        if (validator.isValid(list)) {
            result = list;
        } else {
            env.logger().log(invalidKeyValue(data, key, list));
        }
        return result;
    }

    /**
     * Every argument is followed by one space, and a null argument becomes " null ". For example,
     * joinArgs("a", null) gives "a" + " " + " null " + " " = "a  null  ". No arguments give "".
     */
    public static String joinArgs(Object... args) {
        if (args.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (Object arg : args) {
            if (arg != null) {
                result.append(arg.toString());
            } else {
                result.append(" null ");
            }
            result.append(" ");
        }
        return result.toString();
    }

    /**
     * Unlike readOptionalObject, a parser failure here is thrown as dependencyFailed, wrapping the
     * parser's exception. A field with no source throws missingValue.
     */
    public static final Entity readRequiredObject(Field field, Environment env, String key, JSONObject data, Reader reader) {
        Checks.checkNotNullParameter(field, "<this>");
        Checks.checkNotNullParameter(reader, "reader");
        Entity entity;
        if (field.overridable && data.has(key)) {
            entity = (Entity) reader.read(key, data, env);
        } else if (field instanceof Field.Value) {
            Parser parser = (Parser) ((Field.Value) field).value;
            Checks.checkNotNullParameter(parser, "<this>");
            try {
                entity = parser.parse(env, data);
            } catch (ParsingException e) {
                throw dependencyFailed(data, key, e);
            }
        } else {
            if (!(field instanceof Field.Reference)) {
                throw missingValue(data, key);
            }
            entity = (Entity) reader.read(((Field.Reference) field).reference, data, env);
        }
        return entity;
    }

    /**
     * Returns null at once when either name is empty. Otherwise the class is loaded and
     * initialised through up to three loaders in turn: the thread's context loader (or this
     * class's loader when there is none), then this class's loader, then plain Class.forName.
     */
    public static Method findMethod(String className, String methodName, Class... parameterTypes) {
        boolean empty = TextUtils.isEmpty(className);
        Method method = null;
        if (!empty && !TextUtils.isEmpty(methodName)) {
            try {
                Class clazz;
                try {
                    ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
                    clazz = Class.forName(className, true,
                            contextClassLoader == null ? JsonUtils.class.getClassLoader() : contextClassLoader);
                } catch (ClassNotFoundException notFound) {
                    try {
                        clazz = Class.forName(className, true, JsonUtils.class.getClassLoader());
                    } catch (ClassNotFoundException notFoundAgain) {
                        try {
                            clazz = Class.forName(className);
                        } catch (ClassNotFoundException notFoundLast) {
                            clazz = null;
                        }
                    }
                }
                if (clazz != null) {
                    // getMethod finds only public methods, including inherited ones. A missing
                    // method or any other throwable is logged, and null is returned.
                    method = clazz.getMethod(methodName, parameterTypes);
                }
            } catch (Throwable e) {
                SdkLog.logThrowable("TTClassLoader", Concat.concatAll("get method: ", className, ", ", methodName), e);
            }
        }
        return method;
    }

    /**
     * Throws missingValue when the field has no source, and throws invalidKeyValue when the
     * validator rejects the list. Nothing is logged and turned into null. In the Value branch,
     * parsers that fail are still silently dropped.
     */
    public static final List readRequiredList(Field field, Environment env, String key, JSONObject data, Validator validator, Reader reader) {
        Checks.checkNotNullParameter(field, "<this>");
        Checks.checkNotNullParameter(validator, "validator");
        Checks.checkNotNullParameter(reader, "reader");
        List list;
        if (field.overridable && data.has(key)) {
            list = (List) reader.read(key, data, env);
        } else if (field instanceof Field.Value) {
            Iterable parsers = (Iterable) ((Field.Value) field).value;
            ArrayList entities = new ArrayList<>();
            for (Parser parser : (Iterable<Parser>) parsers) {
                Entity entity = parseOrNull(parser, env, data);
                if (entity == null) {
                    continue;
                }
                entities.add(entity);
            }
            list = entities;
        } else {
            if (!(field instanceof Field.Reference)) {
                throw missingValue(data, key);
            }
            list = (List) reader.read(((Field.Reference) field).reference, data, env);
        }
        if (!validator.isValid(list)) {
            throw invalidKeyValue(data, key, list);
        }
        return list;
    }

    /**
     * Copies the ad type code from adTypeOf, the detail, the ad id (empty when adInfo is null),
     * the error code and its message from errorMessage into the event, then hands it to
     * EventManager.
     */
    public static void reportEvent(int errorCode, String adType, String detail, AdInfo adInfo) {
        com.bytedance.sdk.openadsdk.h.a.b_2 event = new com.bytedance.sdk.openadsdk.h.a.b_2<>();
        event.f = adTypeOf(adType);
        event.b = detail;
        event.g = adInfo != null ? adInfo.getAdId() : "";
        event.h = errorCode;
        event.i = errorMessage(errorCode);
        EventManager.getInstance().report(event);
    }

    /**
     * The application context must not be null; otherwise it throws before the once-only check.
     * The initialized flag is set before the steps that can throw, such as the requireNonNull
     * checks, so a failed call is not repeated by later calls.
     */
    public static void init(Context context) {
        InitState state = initState;
        Context applicationContext = context.getApplicationContext();
        MiscUtils.checkNotNull(applicationContext, "Application Context cannot be null");
        if (!state.initialized) {
            state.initialized = true;
            Registry registry = Registry.get();
            Objects.requireNonNull(registry.config);
            JsonUtils utils = new JsonUtils();
            AdSessionHelper sessionHelper = registry.sessionHelper;
            Handler handler = new Handler();
            Objects.requireNonNull(sessionHelper);
            registry.monitor = new Monitor(handler, applicationContext, utils, registry);
            ActivityCallbacks callbacks = ActivityCallbacks.INSTANCE;
            // Activity lifecycle callbacks are registered only when the application context is an
            // Application.
            if (applicationContext instanceof Application) {
                ((Application) applicationContext).registerActivityLifecycleCallbacks(callbacks);
            }
            WindowManager previousWindowManager = DisplayUtils.windowManager;
            // Caches density and the window service in DisplayUtils static fields and stores the
            // application context in ContextHolder for later use elsewhere.
            DisplayUtils.density = applicationContext.getResources().getDisplayMetrics().density;
            DisplayUtils.windowManager = (WindowManager) applicationContext.getSystemService("window");
            ContextHolder.INSTANCE.context = applicationContext.getApplicationContext();
        }
    }

    /**
     * Rethrows the stored exception through sneakyThrow, so checked exceptions pass without being
     * declared. Any value that is not a Failure returns normally.
     */
    public static final void throwOnFailure(Object result) {
        try {
            if (result instanceof Outcome.Failure) {
                throw ((Outcome.Failure) result).exception;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Returns an item to the pool unless it is shared or the pool is full.
    public static void recycle(PoolItem segment) {
        // Precondition: the item must be detached, with both next and previous null. Otherwise
        // IllegalArgumentException is thrown.
        if (segment.next != null || segment.previous != null) {
            throw new IllegalArgumentException();
        }
        if (segment.pooled) {
            return;
        }
        synchronized (JsonUtils.class) {
            long newSize = poolSize + 8192L;
            // Past the cap the item is simply dropped and poolSize is left unchanged. For example,
            // with 8 items pooled (65536), a ninth gives 73728 and is not kept.
            if (newSize > 65536L) {
                return;
            }
            poolSize = newSize;
            segment.next = poolHead;
            // size and offset are reset so that obtainPoolItem hands out an item that looks empty.
            segment.size = 0;
            segment.offset = 0;
            poolHead = segment;
            return;
        }
    }

    /**
     * Copies only the first entry in the map's iteration order into an unchangeable map. An empty
     * map throws NoSuchElementException from next().
     */
    public static final Map firstEntryMap(Map map) {
        Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
        Map result = Collections.singletonMap(entry.getKey(), entry.getValue());
        Checks.checkNotNullExpressionValue(result, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return result;
    }

    public static void checkNotNull(Object any, String message) {
        if (any == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * A null object becomes "null". Longer strings keep 97 characters plus "...", so a
     * 150-character value comes out exactly 100 long.
     */
    public static final String truncatedString(Object obj) {
        String str = String.valueOf(obj);
        return str.length() > 100 ? Checks.stringPlus(StringUtils.take(str, 97), "...") : str;
    }

    /**
     * Surfaces the exception only in JsBridge debug mode; otherwise it is dropped without a trace.
     */
    public static void rethrowIfDebug(RuntimeException e) {
        if (jsBridgeDebug) {
            throw e;
        }
    }

    /**
     * The message quotes both the expression key and its raw text along with the wrong-typed
     * result. It keeps the root cause but has no source or summary.
     */
    public static final ParsingException expressionTypeMismatch(String expressionKey, String rawExpression, Object evaluationResult, Throwable rootCause) {
        Checks.checkNotNullParameter(expressionKey, "expressionKey");
        Checks.checkNotNullParameter(rawExpression, "rawExpression");
        return new ParsingException(ErrorType.TYPE_MISMATCH,
                h_2.j("Expression \"", expressionKey, "\": \"", rawExpression, "\" received value of wrong type: '")
                .append(evaluationResult).append('\'').toString(), rootCause, null, null, 24);
    }

    public static void logInfoJsBridge(String message) {
        if (jsBridgeDebug) {
            Log.i("JsBridge2", message);
        }
    }

    /**
     * value must not be null, since its class name goes into the message.
     */
    public static final ParsingException typeMismatchAtIndex(JSONArray data, String key, int index, Object value) {
        Checks.checkNotNullParameter(key, "key");
        return new ParsingException(ErrorType.TYPE_MISMATCH,
                "Value at " + index + " position of '" + key + "' has wrong type " + value.getClass().getName(), null,
                new ArraySource(data), JsonSummary.summarizeArray(data, 0, 1), 4);
    }

    /**
     * Null messages are skipped. With the default logLevel of 4 this writes nothing, because the
     * debug threshold is 3.
     */
    public static void logDebug(String tag, String message) {
        if (!debugEnabled) {
            return;
        }
        if (message == null) {
            return;
        }
        if (logLevel <= 3) {
            Log.d(prefixedTag(tag), message);
        }
    }

    /**
     * payload must not be null, because its class name is read for the message.
     */
    public static final ParsingException typeMismatchForKey(JSONObject data, String key, Object payload) {
        Checks.checkNotNullParameter(key, "key");
        return new ParsingException(ErrorType.TYPE_MISMATCH,
                android.support.v4.media.a_2.m("Value for key '", key, "' has wrong type ")
                .append(payload.getClass().getName()).toString(), null, new ObjectSource(data),
                JsonSummary.summarizeObject(data, 0, 1), 4);
    }

    public static void logDebugWithThrowable(String tag, String message, Throwable t) {
        if (!debugEnabled) {
            return;
        }
        if (logLevel <= 3) {
            Log.d(prefixedTag(tag), message, t);
        }
    }

    /**
     * Replaces a PayloadHolder with its payload only when that payload is not null. A holder with
     * a null payload, and any other object, comes back unchanged.
     */
    public static final Object unwrapValue(Object obj) {
        PayloadHolder holder;
        if (obj instanceof PayloadHolder) {
            holder = (PayloadHolder) obj;
        } else {
            holder = null;
        }
        if (holder != null) {
            Payload payload = holder.payload;
            if (payload != null) {
                obj = payload;
            }
        }
        return obj;
    }

    /**
     * Writes two warning entries: the message with the throwable, then the full stack trace as
     * plain text.
     */
    public static void logJsBridgeWarning(String message, Throwable t) {
        if (jsBridgeDebug) {
            Log.w("JsBridge2", message, t);
            Log.w("JsBridge2", "Stacktrace: " + Log.getStackTraceString(t));
        }
    }

    // Applies the action to every descendant view first, then to the view itself.
    public static final void forEachView(View view, Callback1 action) {
        // Post-order: children are handled before their parent. Recursion goes as deep as the view
        // tree.
        if (view instanceof ViewGroup) {
            for (Iterator<View> iterator = ViewGroupKt.getChildren((ViewGroup) view).iterator(); iterator.hasNext();) {
                View child = iterator.next();
                forEachView(child, action);
            }
        }
        action.invoke(view);
    }

    public static void readSessionHelper(AtomicLong counter, int amount) {
        AdSessionHelper helper = AppManager.instance().sessionHelper;
    }

    /**
     * Returns false for a null view, when com.bytedance.sdk.openadsdk.l.e_2.a() returns false, or
     * when the view is not shown. Otherwise the visible ratio must be strictly above 0.3 when
     * lenient and above 0.5 when not, so exactly 0.5 counts as not visible.
     */
    public static boolean isViewVisible(View view, boolean lenient) {
        boolean visible = false;
        if (view == null) {
            return false;
        }
        if (!com.bytedance.sdk.openadsdk.l.e_2.a()) {
            return false;
        }
        if (!view.isShown()) {
            return false;
        }
        return MiscUtils.visibleRatio(view) > (lenient ? 0.3F : 0.5F) ? true : visible;
    }

    public static String joinPair(String a, String b) {
        // The capacity covers a, one separator and b. String.valueOf means a null b is counted as
        // four characters, while a null a throws from a.length().
        int length = String.valueOf(b).length();
        return StringBuilders.appendAll(new StringBuilder(a.length() + 1 + length), a, ":", b);
    }

    /**
     * Joins the messages of th and each cause below it with newlines, outermost first. A null
     * message is appended as "null".
     */
    public static final String causeChainMessage(Throwable th) {
        StringBuilder result = new StringBuilder();
        result.append(th.getMessage());
        for (Throwable cause = th.getCause(); cause != null; cause = cause.getCause()) {
            result.append('\n');
            result.append(cause.getMessage());
        }
        String sb = result.toString();
        Checks.checkNotNullExpressionValue(sb, "result.toString()");
        return sb;
    }

    public static String joinTriple(String a, String b, String c) {
        int length = String.valueOf(b).length();
        int length2 = String.valueOf(c).length();
        // The capacity reserves room for a, b, c and the two separators.
        StringBuilder builder = new StringBuilder(a.length() + 2 + length + length2);
        androidx.appcompat.widget.b_2.j(builder, a, ":", b, ":");
        return builder.append(c).toString();
    }

    /**
     * setRawOffset takes milliseconds, and timezoneOffset is in minutes; for example, 180 becomes
     * 10800000.
     */
    public static final Calendar calendarFromTime(Timestamp timestamp) {
        TimeZone tz = TimeZone.getDefault();
        // The raw offset is set on the zone before the calendar uses it, so the calendar's fields
        // are computed at the timestamp's own offset.
        tz.setRawOffset(timestamp.timezoneOffset * 60000);
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTimeZone(tz);
        calendar.setTimeInMillis(timestamp.millis);
        return calendar;
    }

    /**
     * Always uses the tag "Logger" and relies on logInfoTagged for the null and level checks.
     */
    public static void logInfo(String message) {
        if (!debugEnabled) {
            return;
        }
        logInfoTagged("Logger", message);
    }

    /**
     * Null messages are skipped. Output needs logLevel at 4 or lower.
     */
    public static void logInfoTagged(String tag, String message) {
        if (!debugEnabled) {
            return;
        }
        if (message == null) {
            return;
        }
        if (logLevel <= 4) {
            Log.i(prefixedTag(tag), message);
        }
    }

    /**
     * Writes two error entries: the message with the throwable, then the full stack trace as plain
     * text.
     */
    public static void logJsBridgeError(String message, Throwable t) {
        if (jsBridgeDebug) {
            Log.e("JsBridge2", message, t);
            Log.e("JsBridge2", "Stacktrace: " + Log.getStackTraceString(t));
        }
    }

    /**
     * Gated at the same threshold as info (4), not at a lower verbose level. The arguments are
     * joined by joinArgs, so each one is followed by a space.
     */
    public static void logVerbose(String tag, Object... args) {
        if (!debugEnabled) {
            return;
        }
        if (logLevel <= 4) {
            Log.v(prefixedTag(tag), joinArgs(args));
        }
    }

    public static void logJsBridgeWarningMessage(String message) {
        if (jsBridgeDebug) {
            Log.w("JsBridge2", message);
        }
    }

    /**
     * Returns null when the context is missing or when any throwable comes up while getting the
     * resolver; the throwable is swallowed.
     */
    public static ContentResolver contentResolver() {
        try {
            if (AppManager.instance().context != null) {
                return AppManager.instance().context.getContentResolver();
            }
        } catch (Throwable th) {
        }
        return null;
    }

    public static String prefixedTag(String tag) {
        // An empty prefix leaves tags untouched. Otherwise the wrapped tag goes through joinArgs,
        // which adds one trailing space to its string form.
        if (TextUtils.isEmpty(logPrefix)) {
            return tag;
        }
        return joinArgs(android.support.v4.media.b_2.h(android.support.v4.media.b_2.i("["), logPrefix, "]-[", tag, "]"));
    }

    /**
     * Like logErrorWithThrowable, but it skips null messages and carries no throwable.
     */
    public static void logErrorTagged(String tag, String message) {
        if (!debugEnabled) {
            return;
        }
        if (message == null) {
            return;
        }
        if (logLevel <= 6) {
            Log.e(prefixedTag(tag), message);
        }
    }

    // Sorts the paths and replaces each path by its predecessor when the predecessor is a prefix of it.
    public List mergePaths(List paths) {
        // An empty list is returned as the same object, not as an unmodifiable copy.
        if (paths.isEmpty()) {
            return paths;
        }
        List sortedPaths = Lists.sortedWith(paths, PathComparators.PATH_ORDER);
        Object previous = Lists.first(sortedPaths);
        int size = Iterables.collectionSizeOrDefault(sortedPaths, 9);
        List merged;
        if (size == 0) {
            merged = ListUtils.singletonList(previous);
        } else {
            ArrayList result = new ArrayList<>(size + 1);
            result.add(previous);
            // The loop runs over the whole sorted list, including the first path already added, so
            // that path is added again. distinct at the end removes such repeats.
            for (Path element : (List<Path>) sortedPaths) {
                Path current = (Path) previous;
                previous = current;
                Objects.requireNonNull(previous);
                Checks.checkNotNullParameter(element, "other");
                int currentDepth = current.depth;
                int otherDepth = element.depth;
                boolean isPrefix = false;
                prefixCheck: {
                    // A path counts as a prefix only with equal depth, strictly fewer segments and
                    // every segment pair equal. Because of the size check,
                    // element.segments.get(index) below stays in range.
                    if (currentDepth == otherDepth && current.segments.size() < element.segments.size()) {
                        Iterator<Pair<String, String>> it = current.segments.iterator();
                        int index = 0;
                        while (it.hasNext()) {
                            Pair<String, String> a = it.next();
                            int nextIndex = index + 1;
                            // Guards against the int index counter overflowing on very long
                            // segment lists.
                            if (index < 0) {
                                ListUtils.throwIndexOverflow();
                                throw null;
                            }
                            Pair<String, String> b = element.segments.get(index);
                            if (Checks.areEqual(a.first, b.first) && Checks.areEqual(a.second, b.second)) {
                                index = nextIndex;
                                continue;
                            }
                            break prefixCheck;
                        }
                        isPrefix = true;
                    }
                }
                // previous keeps the shorter prefix path. So for sorted a, a/b, a/b/c, c the
                // result is a, a, a, a, c, which distinct turns into a, c.
                if (!isPrefix) {
                    previous = element;
                }
                result.add(previous);
            }
            merged = result;
        }
        return Lists.distinct(Lists.unmodifiable(merged));
    }

    /**
     * Only a Container can match, by comparing resolveName, which falls back to defaultName and
     * then "", with name. A matching Container returns itself; otherwise its non-null child nodes
     * are searched in order.
     */
    public Node findNodeByName(Node target, String name) {
        Element element = target.value();
        boolean isContainer = element instanceof Container;
        Node found = null;
        if (isContainer) {
            Container container = (Container) element;
            if (Checks.areEqual(resolveName(container, null), name)) {
                return target;
            }
            Iterable items = container.items;
            Collection children = new ArrayList<>();
            for (Container.Item item : (Iterable<Container.Item>) items) {
                Node child = item.node;
                if (child == null) {
                    continue;
                }
                children.add(child);
            }
            return findFirstNode(children, name);
        }
        // Tabs, Flow, Stack, Wrapper and Pager never match themselves and only pass the search
        // down to their children.
        if (element instanceof Tabs) {
            Iterable tabs = ((Tabs) element).tabs;
            Collection children = new ArrayList<>(Iterables.collectionSizeOrDefault(tabs, 10));
            for (Tabs.Tab tab : (Iterable<Tabs.Tab>) tabs) {
                children.add(tab.node);
            }
            found = findFirstNode(children, name);
        } else if (element instanceof Flow) {
            found = findFirstNode(((Flow) element).items, name);
        } else if (element instanceof Stack) {
            found = findFirstNode(((Stack) element).items, name);
        } else if (element instanceof Wrapper) {
            found = findFirstNode(((Wrapper) element).items, name);
        } else if (element instanceof Pager) {
            // The listed leaf types, and any element type not handled above, have no children to
            // search and give null.
            found = findFirstNode(((Pager) element).items, name);
        } else if (!(element instanceof Text || element instanceof Image || element instanceof Gallery
                || element instanceof Separator || element instanceof Video || element instanceof Divider
                || element instanceof Input)) {
            Objects.toString(element);
            return null;
        }
        return found;
    }

    /**
     * Each segment's first component is used as a name, and the search for the next segment starts
     * at the node found for the previous one. Because findNodeByName tests the starting container
     * itself, two equal names in a row can match the same node. An empty path gives null, not the
     * starting node.
     */
    public Node findNodeByPath(Node node, Path path) {
        Checks.checkNotNullParameter(node, "<this>");
        List<Pair<String, String>> segments = path.segments;
        if (segments.isEmpty()) {
            return null;
        }
        Iterator<Pair<String, String>> it = segments.iterator();
        while (it.hasNext()) {
            String name = it.next().first;
            node = INSTANCE.findNodeByName(node, name);
            if (node == null) {
                return null;
            }
        }
        return node;
    }

    /**
     * Depth-first search that returns the first match in iteration order, or null when no node
     * matches.
     */
    public Node findFirstNode(Iterable nodes, String name) {
        for (Node node : (Iterable<Node>) nodes) {
            Node foundNode = INSTANCE.findNodeByName(node, name);
            if (foundNode != null) {
                return foundNode;
            }
        }
        return null;
    }

    /**
     * Only ViewGroups are tested or searched, so a PathView that is not a ViewGroup is never
     * returned. Paths are compared by fullPath, and a PathView with no path compares as null. The
     * search is pre-order: a view is tested before its children.
     */
    public PathView findViewByPath(View view, Path path) {
        Checks.checkNotNullParameter(view, "<this>");
        Checks.checkNotNullParameter(path, "path");
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        if (view instanceof PathView) {
            PathView pathView = (PathView) view;
            Path viewPath = pathView.getPath();
            if (Checks.areEqual(viewPath == null ? null : viewPath.fullPath(), path.fullPath())) {
                return pathView;
            }
        }
        for (Iterator<View> iterator = ViewGroupKt.getChildren((ViewGroup) view).iterator(); iterator.hasNext();) {
            View child = iterator.next();
            PathView found = findViewByPath(child, path);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * onMissingName runs only when both name and defaultName are null, just before "" is returned.
     * findNodeByName passes null, so nothing runs there.
     */
    public String resolveName(Container container, Callback0 onMissingName) {
        Checks.checkNotNullParameter(container, "<this>");
        String str = container.name;
        if (str == null) {
            str = container.defaultName;
            if (str == null) {
                if (onMissingName != null) {
                    onMissingName.invoke();
                }
                str = "";
            }
        }
        return str;
    }

    @Override
    public Object createExecutor() {
        // Each call creates a new single-thread executor using the q2_2.a thread factory, returned
        // as an Object to satisfy ExecutorProvider.
        ExecutorService service = Executors.newSingleThreadExecutor(q2_2.a);
        Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so any throwable, checked or not, leaves without
        // a throws clause. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...); the method never returns.
        throw (T) thrown;
    }
}
