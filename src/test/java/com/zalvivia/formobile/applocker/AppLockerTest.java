/*
 * Covers the pattern app locker end to end: saving a pattern on LockActivity, choosing apps on
 * LockAppsActivity, LockerService watching foreground usage events, and LockOverlayActivity
 * checking the drawn pattern. State passes between them through two preference files,
 * APPLOCK_GENERAL holding the pattern string and APPLOCK_APPS holding one long per locked package.
 * grants runs before each test, allowing overlays and usage-stats access and installing two
 * packages, so permission checks pass and the app list has entries.
 */
package com.zalvivia.formobile.applocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andrognito.patternlockview.PatternLockView;
import com.zalvivia.formobile.R;
import com.zalvivia.formobile.utils.AppsCheckboxListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppLockerTest {
    private Application app;

    @Before
    public void grants() {
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        for (String name : new String[]{"com.example.bank", "com.example.game"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    /** Draws a pattern through the given dots (ids 0-8) with one touch. */
    private static void draw(PatternLockView view, int... dots) {
        // Laying out at 300 by 300 puts each dot of the 3 by 3 grid in a 100-pixel cell.
        view.measure(300, 300);
        view.layout(0, 0, 300, 300);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // The first dot is ACTION_DOWN, the last ACTION_UP and the rest ACTION_MOVE, forming
            // one gesture; a single dot would be sent only as ACTION_DOWN.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Dot ids map to cell centres: dot 5 is column 5 % 3 = 2 and row 5 / 3 = 1, so x = 250
            // and y = 150; the integer division runs before the multiply.
            float x = dots[i] % 3 * 100 + 50;
            float y = dots[i] / 3 * 100 + 50;
            // All events share one down time, and event times advance by 1 ms per dot.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, x, y, 0));
        }
    }

    private String savedPattern() {
        return app.getSharedPreferences("APPLOCK_GENERAL", Context.MODE_PRIVATE).getString("pattern", null);
    }

    @Test
    public void aPatternDrawnOnTheLockScreenIsSaved() {
        LockActivity activity = Robolectric.buildActivity(LockActivity.class).setup().get();
        draw(activity.findViewById(R.id.aw_lock_pattern), 0, 1, 2, 5);
        // The saved pattern is the dot ids joined in draw order, so 0, 1, 2, 5 becomes "0125".
        assertEquals("0125", savedPattern());
    }

    @Test
    public void startStoresExactlyTheCheckedAppsAndStartsTheService() throws Exception {
        // A pattern is saved before the screen opens, and com.example.game is already locked so
        // the test shows start replaces the stored set instead of adding to it.
        app.getSharedPreferences("APPLOCK_GENERAL", Context.MODE_PRIVATE).edit().putString("pattern", "0125").commit();
        app.getSharedPreferences("APPLOCK_APPS", Context.MODE_PRIVATE).edit().putLong("com.example.game", 0).commit();
        LockAppsActivity activity = Robolectric.buildActivity(LockAppsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view_list);
        // The list fills off the main thread; this polls up to 200 times at 20 ms, about 4 s,
        // idling the looper each round so the posted result lands.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Layout creates view holders; scrolling to the row and laying out again makes sure its
        // holder exists before the click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        AppsCheckboxListAdapter adapter = (AppsCheckboxListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).info.packageName.equals("com.example.bank")) {
                list.scrollToPosition(i);
                list.layout(0, 0, 1000, 3000);
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        activity.findViewById(R.id.aw_btn_start).performClick();
        Map<String, ?> locked = app.getSharedPreferences("APPLOCK_APPS", Context.MODE_PRIVATE).getAll();
        // Only com.example.bank remains after start, so the earlier com.example.game entry is
        // gone.
        assertEquals(1, locked.size());
        assertTrue(locked.containsKey("com.example.bank"));
        assertEquals(LockerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theServiceAsksForThePatternOnlyWhenALockedAppComesToTheFront() throws Exception {
        app.getSharedPreferences("APPLOCK_APPS", Context.MODE_PRIVATE).edit().putLong("com.example.bank", 0).commit();
        // onHandleIntent runs on its own thread while the test feeds usage events, and setting
        // running to false later lets it return so join can end.
        LockerService service = Robolectric.buildService(LockerService.class).create().get();
        Thread worker = new Thread(() -> service.onHandleIntent(new Intent()));
        worker.start();
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        usage.addEvent("com.example.game", System.currentTimeMillis(), UsageEvents.Event.ACTIVITY_RESUMED);
        // Within 600 ms of a resumed app that is not locked, no activity may start.
        Thread.sleep(600);
        assertNull("an unlocked app goes through", shadowOf(app).getNextStartedActivity());
        usage.addEvent("com.example.bank", System.currentTimeMillis(), UsageEvents.Event.ACTIVITY_RESUMED);
        Intent overlay = null;
        // Polls up to 50 times at 20 ms, about 1 s, for the overlay start.
        for (int i = 0; i < 50 && overlay == null; i++) {
            Thread.sleep(20);
            overlay = shadowOf(app).getNextStartedActivity();
        }
        // The worker is stopped and joined before asserting, so it does not outlive the test when
        // an assertion fails.
        service.running = false;
        worker.join();
        assertEquals(LockOverlayActivity.class.getName(), overlay.getComponent().getClassName());
        // The overlay learns which package to unlock through EXTRA_PACKAGE.
        assertEquals("com.example.bank", overlay.getStringExtra(LockOverlayActivity.EXTRA_PACKAGE));
    }

    @Test
    public void theOverlayLetsOnlyTheSavedPatternThrough() {
        app.getSharedPreferences("APPLOCK_GENERAL", Context.MODE_PRIVATE).edit().putString("pattern", "0125").commit();
        LockOverlayActivity activity = Robolectric.buildActivity(LockOverlayActivity.class,
                new Intent(app, LockOverlayActivity.class).putExtra(LockOverlayActivity.EXTRA_PACKAGE, "com.example.bank")).setup().get();
        PatternLockView pattern = activity.findViewById(R.id.aw_lock_pattern);
        // The diagonal 0-4-8 differs from the saved "0125", so the overlay stays open and the lock
        // text shows msg_error.
        draw(pattern, 0, 4, 8);
        assertFalse(activity.isFinishing());
        assertEquals(app.getString(R.string.msg_error), ((TextView) activity.findViewById(R.id.tv_lock_text)).getText().toString());
        // Redrawing the saved pattern on the same view finishes the overlay.
        draw(pattern, 0, 1, 2, 5);
        assertTrue(activity.isFinishing());
        // Unlocking writes a positive long for the package into APPLOCK_APPS, which was unset
        // before.
        assertTrue(app.getSharedPreferences("APPLOCK_APPS", Context.MODE_PRIVATE).getLong("com.example.bank", 0) > 0);
    }
}
