/*
 * Covers the backup, battery, app manager, hidden apps and device test screens against three fake
 * packages: an ordinary launchable app, an ordinary app with no launcher entry and a system app.
 * Lists are polled until they have rows, then laid out by hand so view holders exist for clicks.
 * Uninstalls are checked as ACTION_DELETE activity starts, not real removals, gathered by draining
 * the started-activity queue. The device tests check that vibration and a repeating tone stop once
 * their screen is left.
 */
package com.zalvivia.formobile.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.CheckBox;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zalvivia.formobile.R;
import com.zalvivia.formobile.appmanager.AppManagerActivity;
import com.zalvivia.formobile.backuping.BackupActivity;
import com.zalvivia.formobile.batterymanager.BatteryManagerActivity;
import com.zalvivia.formobile.hiddenapps.HiddenAppsActivity;
import com.zalvivia.formobile.tests.TestActivity;
import com.zalvivia.formobile.tests.TestsActivity;
import com.zalvivia.formobile.utils.AppsCheckboxListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private Application app;

    /**
     * Writes a small fake APK whose text is "apk of " plus the name, so a backup copy can be
     * compared with it, and registers the package with sourceDir pointing at it. system sets
     * FLAG_SYSTEM; launchable adds an activity with a MAIN/LAUNCHER filter, which is what
     * separates the user app from the hidden one.
     */
    private void install(String name, boolean system, boolean launchable) throws IOException {
        File apk = new File(app.getCacheDir(), name + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(("apk of " + name).getBytes());
        }
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
        if (launchable) {
            ComponentName main = new ComponentName(name, name + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    @Before
    public void apps() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // user is a launchable ordinary app, hidden an ordinary app without a launcher entry and
        // system a system app without one.
        install("com.example.user", false, true);
        install("com.example.hidden", false, false);
        install("com.example.system", true, false);
    }

    /**
     * Polls up to 200 × 20 ms = 4 s of real time, idling the main looper each round, until the
     * list has an adapter with at least one item. The list is then measured with unspecified specs
     * and laid out at 1000 × 2000 pixels so findViewHolderForAdapterPosition can find rows.
     */
    private static RecyclerView awaitList(Activity activity, int id) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = activity.findViewById(id);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.measure(0, 0);
                list.layout(0, 0, 1000, 2000);
                return list;
            }
            Thread.sleep(20);
        }
        // Reached only when no round found a filled list.
        throw new AssertionError("the list did not load");
    }

    /**
     * Always waits the full 50 × 20 ms = 1 s, draining every queued activity start each round, so
     * late requests are counted too. An ACTION_DELETE intent's data has the form package:<name>,
     * getSchemeSpecificPart gives the name, and the set drops repeats.
     */
    private Set<String> uninstalled() throws InterruptedException {
        Set<String> packages = new HashSet<>();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_DELETE.equals(next.getAction())) packages.add(next.getData().getSchemeSpecificPart());
            }
        }
        return packages;
    }

    /**
     * Depth-first search returning the first ListView in the view tree, or null when there is
     * none; the popup's menu list sits nested inside its content view.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    @Test
    public void backupSharesACopyOfTheAppsApkThroughTheProvider() throws Exception {
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        RecyclerView list = awaitList(activity, R.id.idRVCourse);
        int position = -1;
        // Each position is scrolled to and laid out again before its holder is looked up, so rows
        // beyond the first screen can be found; the loop stops at the row for com.example.user.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.layout(0, 0, 1000, 2000);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && "com.example.user".equals(((com.zalvivia.formobile.backuping.BackupListAdapter) list.getAdapter()).getItem(i).packageName)) {
                holder.itemView.performClick();
                position = i;
                break;
            }
        }
        assertTrue(position >= 0);
        // the item menu is a popup list: pick its "apk" entry
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView items = findList(popup.getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == R.id.apk) {
                items.performItemClick(null, i, 0);
            }
        }
        // The share goes through a chooser, so the real share intent is its EXTRA_INTENT. Its
        // stream Uri must come from the app's provider authority, and the APK copy must match the
        // fake file's text.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.zalvivia.formobile.provider", uri.getAuthority());
        assertEquals("application/vnd.android.package-archive", share.getType());
        File copy = new File(activity.getExternalFilesDir(null), "com.example.user.apk");
        assertEquals("apk of com.example.user", new String(java.nio.file.Files.readAllBytes(copy.toPath())));
    }

    @Test
    public void batteryScreenShowsTheBroadcastInTheChosenUnit() {
        // The capacity property is what the level view must show, here as "64%".
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 64);
        // Battery temperature is in tenths of a degree Celsius, so 250 is 25.0 °C. With units set
        // to 1 the screen shows Fahrenheit, 25 × 9 / 5 + 32 = 77 °F, hence the prefix and suffix
        // checks.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 250)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL));
        // commit() stores the units choice synchronously, before the activity reads it.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("units", 1).commit();
        BatteryManagerActivity activity = Robolectric.buildActivity(BatteryManagerActivity.class).setup().get();
        assertEquals("64%", ((TextView) activity.findViewById(R.id.value_level)).getText().toString());
        assertEquals(app.getString(R.string.battery_status_full), ((TextView) activity.findViewById(R.id.value_status)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.value_temperature)).getText().toString().endsWith("°F"));
        assertTrue(((TextView) activity.findViewById(R.id.value_temperature)).getText().toString().startsWith("77"));
    }

    /**
     * Collects the package names shown by an AppsCheckboxListAdapter, so membership can be checked
     * without layout.
     */
    private static Set<String> listed(RecyclerView list) {
        AppsCheckboxListAdapter adapter = (AppsCheckboxListAdapter) list.getAdapter();
        Set<String> packages = new HashSet<>();
        for (int i = 0; i < adapter.getItemCount(); i++) packages.add(adapter.getItem(i).info.packageName);
        return packages;
    }

    @Test
    public void appManagerListsUserAndSystemAppsAndUninstallsTheChecked() throws Exception {
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        RecyclerView users = awaitList(activity, R.id.rv_apps);
        ((ViewPager2) activity.findViewById(R.id.tabs_pager)).setCurrentItem(1, false);
        // After switching to the second tab, idling lets the pager create the system-app page.
        // That page is found in fragments under the key true.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView system = activity.fragments.get(true).getView().findViewById(R.id.rv_apps);
        assertTrue(listed(users).contains("com.example.user"));
        assertFalse(listed(users).contains("com.example.system"));
        assertTrue(listed(system).contains("com.example.system"));
        assertFalse(listed(system).contains("com.example.user"));

        // Finds the row of com.example.user; the assertions above ensure it is listed, so the
        // search stays in range.
        int row = 0;
        while (!"com.example.user".equals(((AppsCheckboxListAdapter) users.getAdapter()).getItem(row).info.packageName)) row++;
        users.scrollToPosition(row);
        users.layout(0, 0, 1000, 2000);
        // Clicking the row ticks it, and deleting must then request an uninstall of that package
        // alone.
        users.findViewHolderForAdapterPosition(row).itemView.performClick();
        activity.findViewById(R.id.btn_delete).performClick();
        assertEquals(Collections.singleton("com.example.user"), uninstalled());
    }

    @Test
    public void hiddenAppsListsOnlyAppsWithoutALauncherEntryAndUninstallsAll() throws Exception {
        HiddenAppsActivity activity = Robolectric.buildActivity(HiddenAppsActivity.class).setup().get();
        RecyclerView list = awaitList(activity, R.id.recycler_view);
        Set<String> listed = listed(list);
        assertTrue(listed.contains("com.example.hidden"));
        assertTrue(listed.contains("com.example.system"));
        assertFalse(listed.contains("com.example.user"));

        ((CheckBox) activity.findViewById(R.id.check_all)).setChecked(true);
        // With check-all ticked, one uninstall request per listed package is expected, no more and
        // no fewer.
        activity.findViewById(R.id.btn_delete).performClick();
        assertEquals(listed, uninstalled());

        // Announcing that com.example.hidden was removed must make the screen drop it, so the
        // shown total falls by one.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.hidden")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.hidden_total_apps, listed.size() - 1),
                ((TextView) activity.findViewById(R.id.tv_total_apps)).getText().toString());
    }

    @Test
    public void deviceTestsStartAndStopTheirVibrationAndSound() {
        ActivityController<TestActivity> vibration = Robolectric.buildActivity(TestActivity.class,
                new Intent(app, TestActivity.class).putExtra(TestsActivity.EXTRA_KEY, TestsActivity.TEST_VIBRATION)).setup();
        // 600 ms of virtual time lets the first vibration start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // After pausing and stopping, two more seconds of virtual time must pass with no vibration
        // running.
        vibration.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse("no pulse after the test is left", shadowOf(vibrator).isVibrating());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        ActivityController<TestActivity> sound = Robolectric.buildActivity(TestActivity.class,
                new Intent(app, TestActivity.class).putExtra(TestsActivity.EXTRA_KEY, TestsActivity.TEST_DYNAMIC)).setup();
        // The sound test must raise the notification stream to its maximum volume.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        // Fails only when the main looper is idle and has nothing scheduled, so some tone work
        // must still be pending while the screen is shown.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle() && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
        sound.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A zero next task time means nothing is queued, so no repeating tone callback remains
        // once the screen is stopped.
        assertTrue("the tone is not repeated after the test is left", shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
    }
}
