/*
 * Receives the result of an interstitial load request and writes it into the static state of
 * AdSessionHelper, where the show path reads it.
 */
package ads;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import adstate.AdSessionHelper;

/** Keeps a loaded interstitial for the next show and ends the loading state either way. */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        AdSessionHelper.interstitialAd = interstitialAd;
        // Both outcomes clear isLoading, so a load never stays marked as in progress after the
        // network answers.
        AdSessionHelper.isLoading = false;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError error) {
        Log.d("MYTAG (AdHelper)", "Inter failed to load: " + error);
        // On failure the ad is nulled, so an ad from an earlier load is not left behind for
        // showing.
        AdSessionHelper.interstitialAd = null;
        AdSessionHelper.isLoading = false;
    }
}
