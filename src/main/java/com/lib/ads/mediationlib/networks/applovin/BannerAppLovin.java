/*
 * Banner ad backed by an AppLovin ad view that the constructor builds and wires up. The view's
 * click, display and load events are forwarded to mListener. A received ad is put on screen at
 * once by showAd, which swaps it into the loader's root container. destroy tears the view down
 * when the ad reaches a terminal state.
 */
package com.lib.ads.mediationlib.networks.applovin;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import c.e.a.a.b.a.c_2;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdkUtils;
import com.lib.ads.mediationlib.Mediation;
import com.lib.ads.mediationlib.core.AdLoader;
import com.lib.ads.mediationlib.core.InternalAdLoader;
import com.lib.ads.mediationlib.networks.IAdType;
import com.lib.ads.mediationlib.networks.INetwork;
import com.lib.ads.mediationlib.networks.UnifiedAd;
import com.lib.ads.mediationlib.utils.LocalConfig;

public class BannerAppLovin extends UnifiedAd implements IAdType.Banner, IAppLovin {

    public static final String LOG_TAG = "BanAppLovin";
    public AppLovinAdView mBanner;

    public BannerAppLovin(AdLoader loader, String placement, Double bid, Integer weight) {
        super(loader, placement, bid, weight, LOG_TAG);
        c_2.a();

        // The placement TEST builds a view with no zone id; any other placement is used as the
        // zone id.
        if (placement.equals("TEST")) {
            mBanner = new AppLovinAdView(AppLovinAdSize.BANNER, Mediation.getContext());
        } else {
            mBanner = new AppLovinAdView(AppLovinAdSize.BANNER, getPlacement(), Mediation.getContext());
        }
        mBanner.setAdClickListener(appLovinAd -> mListener.onAdClicked());

        mBanner.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                mListener.onAdOpened();
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                mListener.onAdClosed();
            }
        });

        mBanner.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                // Marks the ad READY, then shows it straight away without going through show.
                mListener.onAdLoaded();
                showAd(null);
            }

            @Override
            public void failedToReceiveAd(int i) {
                mListener.onAdFailedToLoad(c_2.a(i));
            }
        });

        // Height is 90dp on tablets and 50dp otherwise, converted to pixels; the width fills the
        // parent.
        boolean isTablet = AppLovinSdkUtils.isTablet(Mediation.getContext());
        int height = AppLovinSdkUtils.dpToPx(Mediation.getContext(), isTablet ? 90 : 50);
        mBanner.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, height));
    }

    public static INetwork.PlacementsContainer getPlacements() {
        return LocalConfig.getPlacements(IAppLovin.CONFIG_KEY, IAdType.Banner.CONFIG_KEY);
    }

    /**
     * Nulls the view after destroying it, so a second terminal transition skips the destroy call.
     */
    public void destroy() {
        if (mBanner != null) {
            mBanner.destroy();
            mBanner = null;
        }
    }

    public void loadAd() {
        mBanner.loadNextAd();
    }

    /**
     * Ignores the activity argument, which is why the load listener can pass null. The loader must
     * be an InternalAdLoader, and the view with its getRootId in the loader's activity is emptied
     * before the banner is added.
     */
    public boolean showAd(Activity activity) {
        InternalAdLoader loader = (InternalAdLoader) getLoader();
        ViewGroup viewGroup = (ViewGroup) loader.getActivity().findViewById(loader.getRootId());
        viewGroup.removeAllViews();
        viewGroup.addView(mBanner);
        return true;
    }

}
