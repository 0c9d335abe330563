/*
 * Interstitial ad that loads through the AppLovin ad service and displays through an interstitial
 * dialog. loadAd keeps the received ad in mLoadedAd, and showAd hands that ad to the dialog. The
 * dialog's click and display listeners, set in the constructor, drive the clicked, opened and
 * closed states.
 */
package com.lib.ads.mediationlib.networks.applovin;

import android.app.Activity;

import c.e.a.a.b.a.c_2;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.lib.ads.mediationlib.Mediation;
import com.lib.ads.mediationlib.core.AdLoader;
import com.lib.ads.mediationlib.networks.IAdType;
import com.lib.ads.mediationlib.networks.INetwork;
import com.lib.ads.mediationlib.networks.UnifiedAd;
import com.lib.ads.mediationlib.utils.LocalConfig;

public class InterAppLovin extends UnifiedAd implements IAdType.Interstitial, IAppLovin {

    public static final String LOG_TAG = "IntAppLov";
    public AppLovinAd mLoadedAd;
    public AppLovinInterstitialAdDialog mInter;

    public InterAppLovin(AdLoader loader, String placement, Double bid, Integer weight) {
        super(loader, placement, bid, weight, LOG_TAG);

        c_2.a();

        // The dialog is created once per instance from the SDK and the context returned by
        // Mediation.getContext.
        mInter = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(Mediation.getContext()), Mediation.getContext());

        mInter.setAdClickListener(appLovinAd -> mListener.onAdClicked());

        mInter.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                mListener.onAdOpened();
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                mListener.onAdClosed();
            }
        });

    }

    public static INetwork.PlacementsContainer getPlacements() {
        return LocalConfig.getPlacements(IAppLovin.CONFIG_KEY, IAdType.Interstitial.CONFIG_KEY);
    }

    @Override
    public void loadAd() {
        AppLovinSdk sdk = AppLovinSdk.getInstance(Mediation.getContext());
        AppLovinAdLoadListener listener = new AppLovinAdLoadListener() {
            public void adReceived(AppLovinAd ad) {
                // Stored before onAdLoaded, so the ad is in place by the time the state is READY
                // and the loader is told.
                mLoadedAd = ad;
                mListener.onAdLoaded();
            }

            public void failedToReceiveAd(int errorCode) {
                mListener.onAdFailedToLoad(c_2.a(errorCode));
            }
        };
        // TEST requests any interstitial-size ad; any other placement is loaded as a zone id.
        if (getPlacement().equals("TEST")) {
            sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, listener);
        } else {
            sdk.getAdService().loadNextAdForZoneId(getPlacement(), listener);
        }
    }

    /**
     * Needs a received ad; the dialog renders it whatever its own preload holds. Otherwise the ad
     * moves to EXPIRED, which destroys it, and false is returned.
     */
    @Override
    public boolean showAd(Activity activity) {
        if (mLoadedAd != null) {
            // The display listener then reports OPENED and later CLOSED through mListener. destroy
            // is not overridden here, so reaching CLOSED releases nothing in this class.
            mInter.showAndRender(mLoadedAd);
            return true;
        } else {
            mListener.onAdExpired();
            return false;
        }
    }

}
