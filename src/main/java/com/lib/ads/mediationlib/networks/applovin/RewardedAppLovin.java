/*
 * Rewarded video ad built on an AppLovin incentivized interstitial. loadAd preloads an ad and
 * records it, and showAd plays it with reward, playback and display listeners. Only the playback
 * and display listeners report events: a fully watched video becomes a click, and display start
 * and end become opened and closed. destroy is not overridden, so terminal states release no SDK
 * objects.
 */
package com.lib.ads.mediationlib.networks.applovin;

import android.app.Activity;

import c.e.a.a.b.a.c_2;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.lib.ads.mediationlib.Mediation;
import com.lib.ads.mediationlib.core.AdLoader;
import com.lib.ads.mediationlib.networks.IAdType;
import com.lib.ads.mediationlib.networks.INetwork;
import com.lib.ads.mediationlib.networks.UnifiedAd;
import com.lib.ads.mediationlib.utils.LocalConfig;

import java.util.Map;

public class RewardedAppLovin extends UnifiedAd implements IAdType.Rewarded, IAppLovin {

    public static final String LOG_TAG = "RewAppLov";
    public AppLovinAd mLoadedAd;
    public AppLovinIncentivizedInterstitial mRewarded;

    public RewardedAppLovin(AdLoader loader, String placement, Double bid, Integer weight) {
        super(loader, placement, bid, weight, LOG_TAG);

        c_2.a();

        AppLovinSdk sdk = AppLovinSdk.getInstance(Mediation.getContext());
        // TEST creates the interstitial with no zone; any other placement is used as the zone id.
        if (placement.equals("TEST")) {
            mRewarded = AppLovinIncentivizedInterstitial.create(sdk);
        } else {
            mRewarded = AppLovinIncentivizedInterstitial.create(placement, sdk);
        }
    }

    public static INetwork.PlacementsContainer getPlacements() {
        return LocalConfig.getPlacements(IAppLovin.CONFIG_KEY, IAdType.Rewarded.CONFIG_KEY);
    }

    @Override
    public void loadAd() {
        mRewarded.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                // Set before onAdLoaded, so showAd finds it once the state is READY.
                mLoadedAd = appLovinAd;
                mListener.onAdLoaded();
            }

            @Override
            public void failedToReceiveAd(int i) {
                mListener.onAdFailedToLoad(c_2.a(i));
            }
        });
    }

    @Override
    public boolean showAd(Activity activity) {
        // Needs both a received ad and the SDK reporting it ready to display. Otherwise the ad
        // moves to EXPIRED, the loader is told, and false is returned.
        if (mLoadedAd != null && mRewarded.isAdReadyToDisplay()) {
            // The SDK is given the context from Mediation.getContext rather than the activity
            // argument.
            mRewarded.show(Mediation.getContext(), new AppLovinAdRewardListener() {
                @Override
                public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
                }

                @Override
                public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
                }

                @Override
                public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
                }

                @Override
                public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
                }

                @Override
                public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
                }
            }, new AppLovinAdVideoPlaybackListener() {
                @Override
                public void videoPlaybackBegan(AppLovinAd ad) {
                }

                // Only a fully watched video counts, and it is reported as a click, moving the
                // state to CLICKED; partial views report nothing.
                @Override
                public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
                    if (fullyWatched) {
                        mListener.onAdClicked();
                    }
                }
            }, new AppLovinAdDisplayListener() {
                // Display start maps to OPENED and hiding maps to CLOSED, the terminal state.
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                    mListener.onAdOpened();
                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    mListener.onAdClosed();
                }
            });
            return true;
        } else {
            mListener.onAdExpired();
            return false;
        }
    }
}
