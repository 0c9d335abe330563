/*
 * Exercises the interstitial-ad flow and the exit confirmation through SettingsActivity under
 * Robolectric. The tests share static state in AppAds, AdHelper and AdSessionHelper, so each test
 * that sets AdHelper.interstitialUnitId clears it again in a finally block to keep later tests
 * independent. The second test links the dismiss callback to the next load attempt through the
 * "ads" shared preferences.
 */
package ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.zalvivia.formobile.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import adstate.AdSessionHelper;

@RunWith(RobolectricTestRunner.class)
public class AdsAndSessionTest {

    @Test
    public void appStartInitializesTheProviderAndAResumeWithNoFillStillRuns() {
        // The provider must already be initialized by app start, before any activity is built
        // here.
        assertTrue(AppAds.provider.isInitialized());
        // A non-null unit id lets the resume path try a load; the assertions then expect no ad,
        // the loading flag cleared and the activity still alive, so a load that gets no fill must
        // not leave the session stuck.
        AdHelper.interstitialUnitId = "unit";
        try {
            ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
            controller.pause().resume();
            // Idling the main looper runs whatever the resume posted before the flags are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(AdSessionHelper.interstitialAd);
            assertFalse(AdSessionHelper.isLoading);
            assertFalse(controller.get().isFinishing());
        } finally {
            AdHelper.interstitialUnitId = null;
        }
    }

    @Test
    public void dismissedInterstitialRecordsTheTimeThatGatesTheNextLoad() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Calling the callback directly records the dismiss time without any ad being shown.
        new InterstitialCallback(activity).onAdDismissedFullScreenContent();
        long last = RuntimeEnvironment.getApplication().getSharedPreferences("ads", Context.MODE_PRIVATE).getLong("last_time", 0);
        // The stored "last_time" must fall within the last 60 000 ms; a missing key reads as 0 and
        // fails this check.
        assertTrue(System.currentTimeMillis() - last < 60_000);
        // Clearing the flag first means a true value after load could only come from this call.
        AdSessionHelper.isLoading = false;
        AdHelper.interstitialUnitId = "unit";
        try {
            AppAds.load(activity);
            assertFalse("no load within a minute of the last interstitial", AdSessionHelper.isLoading);
        } finally {
            AdHelper.interstitialUnitId = null;
        }
    }

    @Test
    public void backAsksFirstAndLeavesOnlyOnYes() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Back must show a dialog rather than finish; the negative button keeps the activity and
        // the positive one finishes it, each checked after idling so posted click work has run.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
