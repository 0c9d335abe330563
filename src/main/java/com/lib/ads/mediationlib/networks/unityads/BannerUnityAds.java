/*
 * Shows a Unity Ads 320x50 banner inside the loader's root container. The constructor starts the
 * helper, initializes the Unity Ads SDK when it is not yet running, creates the BannerView on the
 * loader's activity and wires its callbacks to the inherited listener. loadAd only triggers the
 * load, and the loaded callback calls showAd to place the view. destroy tears down the view and
 * reports a close.
 */
package com.lib.ads.mediationlib.networks.unityads;

import android.app.Activity;
import android.view.ViewGroup;

import c.e.a.a.b.c.UnityAdsHelper;

import com.lib.ads.mediationlib.Mediation;
import com.lib.ads.mediationlib.core.AdLoader;
import com.lib.ads.mediationlib.core.InternalAdLoader;
import com.lib.ads.mediationlib.networks.IAdType;
import com.lib.ads.mediationlib.networks.INetwork;
import com.lib.ads.mediationlib.networks.UnifiedAd;
import com.lib.ads.mediationlib.utils.LocalConfig;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class BannerUnityAds extends UnifiedAd implements IAdType.Banner, IUnityAds {

    public static final String LOG_TAG = "BanUnityAds";
    public BannerView mBanner;

    /**
     * Constructor
     */
    public BannerUnityAds(AdLoader loader, String name, Double floorPrice, Integer weight) {
        super(loader, name, floorPrice, weight, LOG_TAG);

        // Init SDK
        UnityAdsHelper.init();

        // Init ads if not initialized
        if (!UnityAds.isInitialized())
            UnityAds.initialize(Mediation.getContext(), UnityAdsHelper.getGameId(), name.equals("TEST"), true);

        // Create ad
        mBanner = new BannerView(((InternalAdLoader) loader).getActivity(), getPlacement(), new UnityBannerSize(320, 50));
        mBanner.setListener(new BannerView.IListener() {
            @Override public void onBannerLoaded(BannerView bannerAdView) {
                mListener.onAdLoaded();
                // The banner is placed on screen as soon as it loads; the null activity goes
                // unused because showAd reads the loader's activity.
                showAd(null);
            }

            @Override public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                mListener.onAdFailedToLoad(UnityAdsHelper.toNetworkError(errorInfo.errorCode));
            }

            @Override public void onBannerClick(BannerView bannerAdView) {
                mListener.onAdClicked();
            }

            @Override public void onBannerLeftApplication(BannerView bannerView) {
                mListener.onAdLeftApplication();
            }
        });
    }

    /**
     * Get banner placements from LocalConfig
     */
    public static INetwork.PlacementsContainer getPlacements() {
        return LocalConfig.getPlacements(CONFIG_KEY, "banner");
    }

    /** {@inheritDoc} */
    @Override
    public void destroy() {
        // Only the first call destroys the view and fires onAdClosed; loadAd and showAd need a
        // live view and must not come after this.
        if(mBanner != null) {
            // Remove ads
            mBanner.destroy();
            mBanner = null;
            // Fire listener
            mListener.onAdClosed();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void loadAd() {
        mBanner.load();
    }

    /** {@inheritDoc} */
    @Override
    public boolean showAd(final Activity activity) {
        // Add view
        InternalAdLoader loader = ((InternalAdLoader) getLoader());
        ViewGroup rootView = loader.getActivity().findViewById(loader.getRootId());
        // Whatever the container held, such as a previous banner, is cleared before this view is
        // added.
        rootView.removeAllViews();
        rootView.addView(mBanner);
        mListener.onAdOpened();
        return true;
    }
}
