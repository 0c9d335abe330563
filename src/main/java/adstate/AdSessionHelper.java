package adstate;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/** The one interstitial of the session and its load and show state. */
public final class AdSessionHelper {
    public static InterstitialAd interstitialAd;
    public static boolean isLoading;
    public static boolean isShowing;

    private AdSessionHelper() {
    }
}
