/*
 * Wraps an Audience Network AdView as a mediation banner. The constructor starts the SDK helper
 * and builds a 50-dp-high view for the configured placement. loadAd attaches a listener and
 * requests an ad, and a successful load at once calls showAd, which puts the view into the
 * loader's root container. SDK load, error and click callbacks are forwarded to the inherited
 * listener, showAd reports the open, and destroy frees the view and reports the close.
 */
package com.lib.ads.mediationlib.networks.facebook;

import android.app.Activity;
import android.view.ViewGroup;

import c.e.a.a.b.b.FacebookHelper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.lib.ads.mediationlib.Mediation;
import com.lib.ads.mediationlib.core.AdLoader;
import com.lib.ads.mediationlib.core.InternalAdLoader;
import com.lib.ads.mediationlib.networks.IAdType;
import com.lib.ads.mediationlib.networks.INetwork;
import com.lib.ads.mediationlib.networks.UnifiedAd;
import com.lib.ads.mediationlib.utils.LocalConfig;

public class BannerFacebook extends UnifiedAd implements IAdType.Banner, IFacebook {

    public static final String LOG_TAG = "BanFacebook";
    public AdView mBanner;

    /**
     * Constructor
     */
    public BannerFacebook(AdLoader loader, String name, Double floorPrice, Integer weight) {
        super(loader, name, floorPrice, weight, LOG_TAG);

        // Init SDK
        FacebookHelper.init();

        // Create ad
        if (name.equals("TEST")) {
            mBanner = new AdView(Mediation.getContext(), "IMG_16_9_APP_INSTALL#" + getPlacement(), AdSize.BANNER_HEIGHT_50);
        } else {
            mBanner = new AdView(Mediation.getContext(), getPlacement(), (AdSize.BANNER_HEIGHT_50));
        }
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
        // The null check turns repeat calls into no-ops, so onAdClosed fires at most once; loadAd
        // and showAd need the view and must not run after this.
        if(mBanner != null) {
            mBanner.destroy();
            mBanner = null;
            mListener.onAdClosed();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void loadAd() {
        // Add listener
        com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                mListener.onAdFailedToLoad(FacebookHelper.toNetworkError(adError.getErrorCode()));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                mListener.onAdLoaded();
                // The banner is shown as soon as it loads; passing null is harmless because showAd
                // takes the activity from the loader.
                showAd(null);
            }

            @Override
            public void onAdClicked(Ad ad) {
                mListener.onAdClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // Load ad
        AdView.AdViewLoadConfig adConfig = mBanner.buildLoadAdConfig()
                .withAdListener(listener)
                .build();
        mBanner.loadAd(adConfig);
    }

    /** {@inheritDoc} */
    @Override
    public boolean showAd(final Activity activity) {
        // Add view
        InternalAdLoader loader = ((InternalAdLoader) getLoader());
        // The loader's activity and root id are used, not the argument, so the loader must be an
        // InternalAdLoader; removeAllViews drops any earlier banner first.
        ViewGroup rootView = loader.getActivity().findViewById(loader.getRootId());
        rootView.removeAllViews();
        rootView.addView(mBanner);
        mListener.onAdOpened();
        return true;
    }
}
