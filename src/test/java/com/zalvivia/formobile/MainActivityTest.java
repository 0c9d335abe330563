/*
 * Drives MainActivity through its launcher intent and checks which screen each drawer item and
 * page card opens, then the information and success screens. Every test reads started intents from
 * the Robolectric shadow, so a click counts as opening a screen only when it starts an activity
 * with an explicit component. TestDevice.setUp runs before each test so the battery, memory and
 * storage readings the screens take are present.
 */
package com.zalvivia.formobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import com.sdk.onboardlibrary.OnBoardActivity;
import com.zalvivia.formobile.appmanager.AppManagerActivity;
import com.zalvivia.formobile.appscanner.AppScannerActivity;
import com.zalvivia.formobile.applocker.LockAppsActivity;
import com.zalvivia.formobile.backuping.BackupActivity;
import com.zalvivia.formobile.batterymanager.BatteryManagerActivity;
import com.zalvivia.formobile.duplicatesearch.DuplicateSearch1Activity;
import com.zalvivia.formobile.filecleaner.FileCleaner1Activity;
import com.zalvivia.formobile.filescanner.FileScannerActivity;
import com.zalvivia.formobile.hiddenapps.HiddenAppsActivity;
import com.zalvivia.formobile.memorycleaner.MemoryCleanerActivity;
import com.zalvivia.formobile.permissionscanner.PermissionScannerActivity;
import com.zalvivia.formobile.tests.TestsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void deviceState() {
        TestDevice.setUp();
    }

    private static MainActivity startMain() {
        // The MAIN/LAUNCHER intent gives the activity the same start a launcher tap gives it.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Idle so work posted during setup, such as the onboarding start, has run before tests
        // read started intents.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Clicks the view and returns the screen it opened, or null when none opened. */
    private static String open(Activity activity, int id) {
        // Clearing first keeps a leftover intent from setup or an earlier click from being taken
        // as this click's result.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An intent without a component, such as a chooser, also yields null.
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    private static void showPage(MainActivity activity, int page) {
        ViewPager2 pager = activity.findViewById(R.id.pager_main);
        // false switches without smooth scrolling, and the idle lets the page's views attach so
        // findViewById can reach its cards.
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsWithOnboardingAndThreePagesInEachPager() {
        MainActivity activity = startMain();
        // The first started activity is onboarding, started by MainActivity itself during setup.
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnBoardActivity.class.getName(), first.getComponent().getClassName());
        // Top and main pagers each hold 3 pages; the card tests use pages 0, 1 and 2 of the main
        // one.
        assertEquals(3, ((ViewPager2) activity.findViewById(R.id.pager_top)).getAdapter().getItemCount());
        assertEquals(3, ((ViewPager2) activity.findViewById(R.id.pager_main)).getAdapter().getItemCount());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity activity = startMain();
        // Each drawer id is pinned to the screen MainActivity wires to it, e.g. item_feedback to
        // AppScannerActivity, whatever the id's name suggests.
        assertEquals(AppScannerActivity.class.getName(), open(activity, R.id.item_feedback));
        assertEquals(MemoryCleanerActivity.class.getName(), open(activity, R.id.item_help));
        assertEquals(TestsActivity.class.getName(), open(activity, R.id.item_info));
        assertEquals(HiddenAppsActivity.class.getName(), open(activity, R.id.item_rate));
        assertEquals(SettingsActivity.class.getName(), open(activity, R.id.item_send_logs));
        // subscription-gated: billing is asked instead, and the screen does not open
        assertNull(open(activity, R.id.item_back));
        // As with item_back, open returns null because no activity with a component starts.
        assertNull(open(activity, R.id.item_full_test));
        // share goes through the system chooser
        activity.findViewById(R.id.item_share).performClick();
        // Sharing wraps its intent in ACTION_CHOOSER, so the action is checked instead of a
        // component.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void cardsOfTheThreePagesOpenTheirScreens() {
        MainActivity activity = startMain();
        assertEquals(AppScannerActivity.class.getName(), open(activity, R.id.btn1));
        assertEquals(FileScannerActivity.class.getName(), open(activity, R.id.btn2));
        assertEquals(HiddenAppsActivity.class.getName(), open(activity, R.id.btn3));
        assertEquals(PermissionScannerActivity.class.getName(), open(activity, R.id.btn5));
        // btn4 and btn8 on page 0 must start no screen directly.
        assertNull(open(activity, R.id.btn4));
        assertNull(open(activity, R.id.btn8));

        showPage(activity, 1);
        assertEquals(MemoryCleanerActivity.class.getName(), open(activity, R.id.btn6));
        // Three cards on page 1 all lead to MemoryCleanerActivity.
        assertEquals(MemoryCleanerActivity.class.getName(), open(activity, R.id.btn9));
        assertEquals(MemoryCleanerActivity.class.getName(), open(activity, R.id.btn7));
        assertEquals(TestsActivity.class.getName(), open(activity, R.id.btn10));
        assertEquals(InformationActivity.class.getName(), open(activity, R.id.btn11));
        assertEquals(BatteryManagerActivity.class.getName(), open(activity, R.id.btn_battery));

        showPage(activity, 2);
        assertEquals(BackupActivity.class.getName(), open(activity, R.id.cv_backup));
        assertEquals(AppManagerActivity.class.getName(), open(activity, R.id.cv_app_manager));
        assertEquals(FileCleaner1Activity.class.getName(), open(activity, R.id.cv_file_cleaner));
        assertEquals(DuplicateSearch1Activity.class.getName(), open(activity, R.id.cv_duplicate_search));
        assertEquals(LockAppsActivity.class.getName(), open(activity, R.id.cv_lock_apps));
    }

    @Test
    public void opensTheDeviceInformationScreen() {
        // Built without an intent; the device name text must equal what the static getDeviceName
        // returns, and the action bar must be set.
        InformationActivity activity = Robolectric.buildActivity(InformationActivity.class).setup().get();
        assertEquals(InformationActivity.getDeviceName(),
                ((android.widget.TextView) activity.findViewById(R.id.tv_device_name)).getText().toString());
        assertNotNull(activity.getSupportActionBar());
    }

    @Test
    public void successShowsItsMessageAndWarningsThatOpenTheirScreens() {
        SuccessActivity activity = Robolectric.buildActivity(SuccessActivity.class,
                new Intent().putExtra(SuccessActivity.EXTRA_TEXT, "All clean")).setup().get();
        assertEquals("All clean", ((android.widget.TextView) activity.findViewById(R.id.success_message)).getText().toString());
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.recycler);
        // the pro offer, memory, apps never scanned, files never scanned, cache, tests
        assertEquals(6, list.getAdapter().getItemCount());
        // Measuring and laying out in a 1000 by 3000 box creates view holders for the rows;
        // without a layout findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // Position 2 is the apps-never-scanned row in the order above, and its button must open
        // AppScannerActivity.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_button).performClick();
        assertEquals(AppScannerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The success screen finishes itself after starting the warning's screen.
        assertTrue(activity.isFinishing());
    }
}
