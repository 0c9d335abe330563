/*
 * Adapts a Unity Ads rewarded placement through the static UnityAds API, using the same load and
 * show flow as the Unity interstitial but reading placements from the "rewarded" config section.
 * The constructor starts the SDK when needed. loadAd requests the placement and forwards success
 * or a converted error. showAd refuses placements that are not READY and otherwise shows the ad,
 * forwarding start, completion, click and failure to the inherited listener.
 */
package com.lib.ads.mediationlib.networks.unityads;

import android.app.Activity;

import c.e.a.a.b.c.UnityAdsHelper;

import com.lib.ads.mediationlib.Mediation;
import com.lib.ads.mediationlib.core.AdLoader;
import com.lib.ads.mediationlib.networks.IAdType;
import com.lib.ads.mediationlib.networks.INetwork;
import com.lib.ads.mediationlib.networks.UnifiedAd;
import com.lib.ads.mediationlib.utils.LocalConfig;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class RewardedUnityAds extends UnifiedAd implements IAdType.Rewarded, IUnityAds {

    public static final String LOG_TAG = "RewUnity";

    /**
     * Constructor
     */
    public RewardedUnityAds(AdLoader loader, String name, Double floorPrice, Integer weight) {
        super(loader, name, floorPrice, weight, LOG_TAG);

        // Init SDK
        UnityAdsHelper.init();

        // Init ads if not initialized
        if (!UnityAds.isInitialized())
            UnityAds.initialize(Mediation.getContext(), UnityAdsHelper.getGameId(), name.equals("TEST"), true);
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
        UnityAds.load(getPlacement(), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                mListener.onAdLoaded();
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                // UnityAdsHelper.toNetworkError converts the SDK's load error before it is passed
                // on.
                mListener.onAdFailedToLoad(UnityAdsHelper.toNetworkError(error));
            }
        });
    }

    @Override
    public boolean showAd(Activity activity) {
        // If the placement is not READY, for example because it was never loaded, onAdExpired
        // fires and false is returned.
        if (UnityAds.getPlacementState(getPlacement()) != UnityAds.PlacementState.READY) {
            mListener.onAdExpired();
            return false;
        }

        UnityAds.show(activity, getPlacement(), new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowStart(final String placementId) {
                mListener.onAdOpened();
            }

            @Override
            public void onUnityAdsShowComplete(final String placementId, final UnityAds.UnityAdsShowCompletionState state) {
                // Both skipped and completed outcomes reach onAdClosed alike, since the completion
                // state is not read here.
                mListener.onAdClosed();
            }

            @Override
            public void onUnityAdsShowFailure(final String placementId, final UnityAds.UnityAdsShowError error, final String message) {
                // Show failures reuse the load-failure callback with ERROR_RENDER, so the listener
                // cannot tell them apart from render errors by code.
                mListener.onAdFailedToLoad(INetwork.Error.ERROR_RENDER);
            }

            @Override
            public void onUnityAdsShowClick(final String placementId) {
                mListener.onAdClicked();
            }
        });
        // Returning true confirms only that show was requested; the open arrives later through
        // onUnityAdsShowStart.
        return true;
    }
}
