/*
 * Declares what an ad network must do: initialize once with a callback, then load and show
 * interstitials, banners and native ads, and report whether setup has finished.
 */
package adproviders;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import ads.AppAds;

/** An ad network behind AppAds. */
public interface AdProvider {
    void loadNativeAd(Context context, LayoutInflater inflater, int layoutResId, ViewGroup parent);

    void showBanner(Activity activity, ViewGroup container);

    void initialize(Application application, AppAds.AppInitCallback listener);

    void showInterstitial(Activity activity);

    void loadInterstitial(Context context);

    /**
     * AppAds checks this before every interstitial load or show, so false turns those calls into
     * no-ops.
     */
    boolean isInitialized();
}
