package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK (not served by any registry): initialization completes and every ad load reports no fill. */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
