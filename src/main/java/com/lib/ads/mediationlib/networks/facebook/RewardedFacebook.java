/*
 * Adapts an Audience Network rewarded video. The constructor creates the ad for the configured
 * placement. loadAd starts loading with a listener that forwards load, error, click and close
 * events, and showAd plays the video only while it is still valid. Unlike the interstitial, showAd
 * fires the opened event right after show(), not from an SDK callback. The completion and
 * impression callbacks forward nothing.
 */
package com.lib.ads.mediationlib.networks.facebook;

import android.app.Activity;

import c.e.a.a.b.b.FacebookHelper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.lib.ads.mediationlib.Mediation;
import com.lib.ads.mediationlib.core.AdLoader;
import com.lib.ads.mediationlib.networks.IAdType;
import com.lib.ads.mediationlib.networks.INetwork;
import com.lib.ads.mediationlib.networks.UnifiedAd;
import com.lib.ads.mediationlib.utils.LocalConfig;

public class RewardedFacebook extends UnifiedAd implements IAdType.Rewarded, IFacebook {

    public static final String LOG_TAG = "RewFacebook";
    public RewardedVideoAd mRewarded;

    /**
     * Constructor
     */
    public RewardedFacebook(AdLoader loader, String name, Double floorPrice, Integer weight) {
        super(loader, name, floorPrice, weight, LOG_TAG);

        // Init SDK
        FacebookHelper.init();

        // Create ad
        mRewarded = new RewardedVideoAd(Mediation.getContext(), getPlacement());
    }

    /**
     * Get rewarded placements from LocalConfig
     */
    public static INetwork.PlacementsContainer getPlacements() {
        return LocalConfig.getPlacements(CONFIG_KEY, "rewarded");
    }
    
    /** {@inheritDoc} */
    @Override
    public void loadAd() {
        // Add listener
        RewardedVideoAdListener listener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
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
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onRewardedVideoClosed() {
                mListener.onAdClosed();
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        };

        // Load ad
        mRewarded.loadAd(mRewarded.buildLoadAdConfig().withAdListener(listener).build());
    }

    /** {@inheritDoc} */
    @Override
    public boolean showAd(final Activity activity) {
        // Show ad
        if (mRewarded == null || !mRewarded.isAdLoaded() || mRewarded.isAdInvalidated()) {
            mListener.onAdExpired();
            return false;
        }
        mRewarded.show();
        // The open is reported as soon as show() returns, because the listener above has no
        // display callback.
        mListener.onAdOpened();
        return true;
    }
}
