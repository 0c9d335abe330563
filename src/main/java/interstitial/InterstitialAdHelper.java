package interstitial;

import android.app.Activity;

import ads.AppAds;
import billing.SessionHolder;

/** Shows an interstitial, when there is one, before going on with the callback. */
public final class InterstitialAdHelper {
    private InterstitialAdHelper() {
    }

    /**
     * With ignoreSubscription set the interstitial is shown to subscribers too; otherwise only to
     * users who are not subscribed.
     */
    public static void show(Activity activity, boolean ignoreSubscription, Runnable callback) {
        if (ignoreSubscription || !SessionHolder.isSubscribed()) {
            AppAds.show(activity);
        }
        if (callback != null) {
            callback.run();
        }
    }
}
