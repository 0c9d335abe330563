/*
 * Adapts an Audience Network interstitial to the mediation interface. The constructor starts the
 * SDK helper and creates the ad for the configured placement. loadAd registers an extended
 * listener and starts the request, and showAd displays the ad only if it is still loaded and
 * valid. The listener maps SDK events onto the inherited listener: load success or error, click,
 * displayed as opened, dismissed as closed, and the ad activity being destroyed as
 * left-application. The impression and rewarded callbacks are left empty.
 */
package com.lib.ads.mediationlib.networks.facebook;

import android.app.Activity;

import c.e.a.a.b.b.FacebookHelper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.lib.ads.mediationlib.Mediation;
import com.lib.ads.mediationlib.core.AdLoader;
import com.lib.ads.mediationlib.networks.IAdType;
import com.lib.ads.mediationlib.networks.INetwork;
import com.lib.ads.mediationlib.networks.UnifiedAd;
import com.lib.ads.mediationlib.utils.LocalConfig;

public class InterFacebook extends UnifiedAd implements IAdType.Interstitial, IFacebook {

    public static final String LOG_TAG = "IntFacebook";
    public InterstitialAd mInter;

    /**
     * Constructor
     */
    public InterFacebook(AdLoader loader, String name, Double floorPrice, Integer weight) {
        super(loader, name, floorPrice, weight, LOG_TAG);

        // Init SDK
        FacebookHelper.init();

        // Create ad
        mInter = new InterstitialAd(Mediation.getContext(), getPlacement());
    }

    /**
     * Get interstitial placements from LocalConfig
     */
    public static INetwork.PlacementsContainer getPlacements() {
        return LocalConfig.getPlacements(CONFIG_KEY, "inter");
    }

    /** {@inheritDoc} */
    @Override
    public void loadAd() {
        // Add listener
        InterstitialAdExtendedListener listener = new InterstitialAdExtendedListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The numeric SDK error code is passed through FacebookHelper.toNetworkError
                // before it reaches the listener.
                mListener.onAdFailedToLoad(FacebookHelper.toNetworkError(adError.getErrorCode()));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                mListener.onAdLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                mListener.onAdClicked();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                mListener.onAdClosed();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                mListener.onAdOpened();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onRewardedAdCompleted() {
            }

            @Override
            public void onRewardedAdServerSucceeded() {
            }

            @Override
            public void onRewardedAdServerFailed() {
            }

            @Override
            public void onInterstitialActivityDestroyed() {
                // When the interstitial activity is destroyed, this is reported as leaving the
                // application; the close itself comes from onInterstitialDismissed.
                mListener.onAdLeftApplication();
            }
        };

        // Load ad
        InterstitialAd.InterstitialLoadAdConfig adConfig = mInter.buildLoadAdConfig()
                .withAdListener(listener).build();
        mInter.loadAd(adConfig);
    }

    /** {@inheritDoc} */
    @Override
    public boolean showAd(final Activity activity) {
        // Show ad
        if (mInter == null || !mInter.isAdLoaded() || mInter.isAdInvalidated()) {
            mListener.onAdExpired();
            return false;
        }
        // No open event is fired here; onInterstitialDisplayed reports it once the SDK actually
        // displays the ad.
        mInter.show();
        return true;
    }
}
