package ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import adstate.AdSessionHelper;

/**
 * Tracks a shown interstitial. When it is gone, the ad is cleared and the time is stored in
 * prefs "ads" / "last_time", which AdHelper.loadInterstitial checks before loading the next.
 */
public class InterstitialCallback extends FullScreenContentCallback {
    private final Activity activity;

    public InterstitialCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdSessionHelper.isShowing = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        finished();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
        finished();
    }

    private void finished() {
        AdSessionHelper.interstitialAd = null;
        AdSessionHelper.isShowing = false;
        activity.getSharedPreferences("ads", Context.MODE_PRIVATE).edit()
                .putLong("last_time", System.currentTimeMillis()).apply();
    }
}
