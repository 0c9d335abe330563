/*
 * Adapts a Unity Ads interstitial, which has no ad object of its own: every call goes through the
 * static UnityAds API keyed by the placement id. The constructor starts the SDK when it is not yet
 * initialized. loadAd requests the placement and forwards the result, and showAd checks that the
 * placement is ready before showing it with a listener that reports start, completion, click and
 * failure.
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

public class InterUnityAds extends UnifiedAd implements IAdType.Interstitial, IUnityAds {

    public static final String LOG_TAG = "IntUnity";

    /**
     * Constructor
     */
    public InterUnityAds(AdLoader loader, String name, Double floorPrice, Integer weight) {
        super(loader, name, floorPrice, weight, LOG_TAG);

        // Init SDK
        UnityAdsHelper.init();

        // Init ads if not initialized
        if (!UnityAds.isInitialized())
            UnityAds.initialize(Mediation.getContext(), UnityAdsHelper.getGameId(), name.equals("TEST"), true);
    }

    /**
     * Get interstitial placements from LocalConfig
     */
    public static INetwork.PlacementsContainer getPlacements() {
        // The placements come from the "inter" section under the UnityAds config key.
        return LocalConfig.getPlacements(CONFIG_KEY, "inter");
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
                // The SDK's load error enum goes through UnityAdsHelper.toNetworkError before it
                // reaches the listener.
                mListener.onAdFailedToLoad(UnityAdsHelper.toNetworkError(error));
            }
        });
    }

    @Override
    public boolean showAd(Activity activity) {
        // Any placement state other than READY counts as expired: onAdExpired fires and false is
        // returned without calling show.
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
                // The completion state is not inspected, so a skipped or a finished ad produces
                // the same close event.
                mListener.onAdClosed();
            }

            @Override
            public void onUnityAdsShowFailure(final String placementId, final UnityAds.UnityAdsShowError error, final String message) {
                // A failed show is reported through the load-failure callback with ERROR_RENDER,
                // not with the SDK's show error.
                mListener.onAdFailedToLoad(INetwork.Error.ERROR_RENDER);
            }

            @Override
            public void onUnityAdsShowClick(final String placementId) {
                mListener.onAdClicked();
            }
        });
        // True only means show was requested; onUnityAdsShowStart reports the open later.
        return true;
    }
}
