/*
 * Abstract waterfall loader. load builds a candidate list from each registered UnifiedAd class
 * whose type matches mAdType, creating one instance for each placement the class reports. It sorts
 * the list and loads the candidates one at a time. Through IAdCallback, a failure moves on to the
 * next candidate, while a success stores it as mCurrentAd and ends the run. When no candidates
 * remain, the subclass's onFailedToLoad runs. mInProcess keeps two runs from overlapping.
 * Subclasses supply onLoaded, onFailedToLoad and onShow.
 */
package com.lib.ads.mediationlib.core;

import android.app.Activity;

import com.lib.ads.mediationlib.Mediation;
import com.lib.ads.mediationlib.networks.IAdCallback;
import com.lib.ads.mediationlib.networks.INetwork;
import com.lib.ads.mediationlib.networks.UnifiedAd;
import com.lib.ads.mediationlib.networks.applovin.BannerAppLovin;
import com.lib.ads.mediationlib.networks.applovin.InterAppLovin;
import com.lib.ads.mediationlib.networks.applovin.RewardedAppLovin;
import com.lib.ads.mediationlib.networks.facebook.BannerFacebook;
import com.lib.ads.mediationlib.networks.facebook.InterFacebook;
import com.lib.ads.mediationlib.networks.facebook.RewardedFacebook;
import com.lib.ads.mediationlib.networks.unityads.BannerUnityAds;
import com.lib.ads.mediationlib.networks.unityads.InterUnityAds;
import com.lib.ads.mediationlib.networks.unityads.RewardedUnityAds;
import com.lib.ads.mediationlib.utils.Analytics;
import com.lib.ads.mediationlib.utils.Log;
import com.lib.ads.mediationlib.utils.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class AdLoader implements IAdCallback {
    /**
     * load instantiates these classes by reflection. It expects each one to have a static
     * getPlacements returning a PlacementsContainer and a constructor taking (AdLoader, String,
     * Double, Integer).
     */
    public static List<Class<? extends UnifiedAd>> mAdClasses = new ArrayList<>(
            Arrays.asList(
                    BannerFacebook.class,
                    InterFacebook.class,
                    RewardedFacebook.class,
                    BannerUnityAds.class,
                    InterUnityAds.class,
                    RewardedUnityAds.class,
                    BannerAppLovin.class,
                    InterAppLovin.class,
                    RewardedAppLovin.class
            ));

    public String TAG;
    public String mName;
    public Mediation.AdType mAdType;
    public UnifiedAd mCurrentAd;
    /**
     * Holds the candidates not yet tried. Because loadNextOrFail takes from the front, the entries
     * left after a success serve as fallbacks when the ad expires.
     */
    public List<UnifiedAd> mAdsList = new ArrayList<>();
    /**
     * Set from the start of a run until a candidate loads or the list runs out.
     */
    public boolean mInProcess = false;

    public AdLoader(String name, Mediation.AdType adType, String TAG) {
        this.mName = name;
        this.mAdType = adType;
        this.TAG = TAG;
    }

    public Mediation.AdType getAdType() {
        return mAdType;
    }

    public String getName() {
        return mName;
    }

    public String getLogPrefix() {
        return Log.align(mName, "");
    }

    private void printCurrentAds() {
        for(UnifiedAd ad : mAdsList) {
            Log.w(TAG, getLogPrefix(), ad.getClass().getSimpleName(), "Bid:", ad.getBid().toString(), "Weight:", ad.getWeight().toString());
        }
    }

    public UnifiedAd getAd() {
        return mCurrentAd;
    }

    public boolean isAdReady() {
        return mCurrentAd != null && mCurrentAd.isReady();
    }

    public boolean isAdOpen() {
        return mCurrentAd != null && mCurrentAd.isOpen();
    }

    /**
     * Takes the head candidate, whose outcome returns through onAdLoaded or onAdFailedToLoad, so
     * the waterfall advances callback by callback. The flag is cleared before onFailedToLoad so
     * that the subclass can call load again from it.
     */
    private void loadNextOrFail() {
        if(!mAdsList.isEmpty()) {
            mAdsList.remove(0).load();
        } else {
            mInProcess = false;
            onFailedToLoad();
        }
    }

    public void load() {
        // A ready ad or a run already underway makes load a no-op, so repeated calls do not
        // restart the waterfall.
        if(isAdReady()) {
            Log.w(TAG, getLogPrefix(), "Ad is already loaded.");
            return;
        }
        if(mInProcess) {
            Log.w(TAG, getLogPrefix(), "Loader is in process of loading ads.");
            return;
        }
        mInProcess = true;
        mCurrentAd = null;

        // destroy
        for(UnifiedAd ad : mAdsList) {
            // Candidates left over from the previous run are destroyed before the list is
            // replaced.
            ad.destroy();
        }
        mAdsList = new ArrayList<>();

        // create
        for (Class<? extends UnifiedAd> cls : mAdClasses) {
            // Keeps only the classes that implement this ad type's interface.
            if(mAdType.cls.isAssignableFrom(cls)) {
                INetwork.PlacementsContainer container = (INetwork.PlacementsContainer) Util.Reflector.invokeStaticMethod(cls, "getPlacements");
                for(INetwork.Placement placement : container.getPlacements()) {
                    String adunit = placement.adunit;
                    Double bid = placement.bid;
                    // Weight comes from the container and is shared by all placements of one
                    // class, while bid differs per placement.
                    Integer weight = container.getWeight();
                    UnifiedAd ad = (UnifiedAd) Util.Reflector.createNewInstance(cls,
                            Util.Reflector.getPair(AdLoader.class, this),
                            Util.Reflector.getPair(String.class, adunit),
                            Util.Reflector.getPair(Double.class, bid),
                            Util.Reflector.getPair(Integer.class, weight));
                    mAdsList.add(ad);
                }
            }
        }

        // sort + start
        Collections.sort(mAdsList, new UnifiedAd.AdComparator());
        printCurrentAds();
        Analytics.logEvent(Analytics.Event.LOAD_ADS_START);
        loadNextOrFail();
    }

    public abstract void onLoaded();

    public abstract void onFailedToLoad();

    public abstract boolean onShow(Activity activity);

    /**
     * A ready ad is shown through the subclass. An ad that is already open reports true without
     * being shown again. Anything else returns false.
     */
    public boolean show(Activity activity) {
        if(isAdReady()) {
            return onShow(activity);
        } else if(isAdOpen()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onAdLoaded(UnifiedAd ad) {
        // The remaining candidates stay in mAdsList, untried, as fallbacks.
        mCurrentAd = ad;
        mInProcess = false;
        onLoaded();
    }

    @Override
    public void onAdFailedToLoad(UnifiedAd ad, INetwork.Error error) {
        // The ad and the error are ignored; any failure simply advances to the next candidate.
        loadNextOrFail();
    }

    @Override
    public void onAdExpired(UnifiedAd ad) {
        // Expiry moves on to the next remaining candidate rather than rebuilding the list, as a run
        // of its own, so load() waits for it.
        mInProcess = true;
        loadNextOrFail();
    }

    /**
     * Open, close, click and leave-application events have no effect in this class.
     */
    @Override
    public void onAdOpened(UnifiedAd ad) {

    }

    @Override
    public void onAdClosed(UnifiedAd ad) {

    }

    @Override
    public void onAdClicked(UnifiedAd ad) {

    }

    @Override
    public void onAdLeftApplication(UnifiedAd ad) {

    }
}
