/*
 * Base class for one network ad: it tracks the ad's lifecycle State and relays network events to
 * its AdLoader. Subclasses send the request in loadAd, display the ad in showAd and report
 * outcomes through mListener, which sets the state before notifying the loader. load acts only
 * from INITIALIZED and show only from READY. Entering a terminal state calls destroy, which
 * subclasses may override to free network objects.
 */
package com.lib.ads.mediationlib.networks;

import android.app.Activity;

import com.lib.ads.mediationlib.core.AdLoader;
import com.lib.ads.mediationlib.utils.Log;

import java.util.Comparator;
import java.util.Random;

public abstract class UnifiedAd {

    public AdLoader mLoader;

    public String mPlacement;

    public Double mBid;

    public Integer mWeight;

    public State mState;

    public AdListener mListener = new AdListener();

    public String LOG_TAG;

    public UnifiedAd(AdLoader loader, String placement, Double bid, Integer weight, String tag) {
        mLoader = loader;
        mPlacement = placement;
        mBid = bid;
        mWeight = weight;
        LOG_TAG = tag;
        mState = State.INITIALIZED;
    }

    private String getLogPrefix() {
        return getLoader().getLogPrefix();
    }

    private void setState(State state) {
        setState(state, null);
    }

    public Double getBid() {
        return mBid;
    }

    public AdLoader getLoader() {
        return mLoader;
    }

    public String getPlacement() {
        return mPlacement;
    }

    public Integer getWeight() {
        return mWeight;
    }

    public boolean isOpen() {
        return mState == State.OPENED;
    }

    public boolean isReady() {
        return mState == State.READY;
    }

    /**
     * Only INITIALIZED starts a load, and any other state just logs a warning. LOADING is set
     * before loadAd so that a callback firing synchronously inside loadAd is not overwritten. mBid
     * must be non-null for the log line.
     */
    public void load() {
        if (mState == State.INITIALIZED) {
            setState(State.LOADING, "Bid: " + mBid.toString());
            loadAd();
        } else {
            Log.w("WARNING:", "Trying to load uninitialized ad!");
        }
    }

    public boolean show(Activity activity) {
        if (mState == State.READY) {
            return showAd(activity);
        } else {
            Log.w("WARNING:", "Trying to show non-ready ad!");
            return false;
        }
    }

    /**
     * On a terminal state destroy runs before this returns, so the network object is released
     * before AdListener notifies the loader.
     */
    private void setState(State state, String message) {
        mState = state;
        Log.w(LOG_TAG, getLogPrefix(), "Ad state:",state.name(), message == null ? "" : message);
        if (state.isTerminal()) {
            destroy();
        }
    }

    public void destroy() {

    }

    // +++ Overrideable

    public abstract void loadAd();

    public abstract boolean showAd(Activity activity);

    //--- Overrideable

    public static class AdComparator implements Comparator<UnifiedAd> {
        public static final Random random = new Random();

        /**
         * The higher bid sorts first; on equal bids a random draw puts ad1 first with probability
         * w1/(w1+w2). Example: weights 3 and 1 draw rv in [0,4), so c is -1 when rv < 3, about
         * three times in four. With both weights 0 the draw is 0 and c stays 0. Bids and weights
         * are unboxed, so all must be non-null.
         */
        @Override
        public int compare(UnifiedAd ad1, UnifiedAd ad2) {
            int c = Double.compare(ad2.mBid, ad1.mBid);
            if (c == 0) {
                double rv = random.nextDouble() * (ad1.mWeight + ad2.mWeight);
                double rva = ad1.mWeight;
                if (rva > rv) {
                    c = -1;
                } else if (rva < rv) {
                    c = 1;
                }
            }
            return c;
        }
    }

    /**
     * Each method sets the owning ad's state, then calls the matching AdLoader callback with that
     * ad.
     */
    public class AdListener {

        public void onAdClicked() {
            setState(State.CLICKED);
            mLoader.onAdClicked(UnifiedAd.this);
        }

        public void onAdClosed() {
            setState(State.CLOSED);
            mLoader.onAdClosed(UnifiedAd.this);
        }

        public void onAdExpired() {
            setState(State.EXPIRED);
            mLoader.onAdExpired(UnifiedAd.this);
        }

        public void onAdFailedToLoad(INetwork.Error error) {
            setState(State.FAILED, error.name());
            mLoader.onAdFailedToLoad(UnifiedAd.this,error);
        }

        public void onAdLeftApplication() {
            setState(State.LEFTAPP);
            mLoader.onAdLeftApplication(UnifiedAd.this);

        }

        public void onAdLoaded() {
            setState(State.READY);
            mLoader.onAdLoaded(UnifiedAd.this);
        }

        public void onAdOpened() {
            setState(State.OPENED);
            mLoader.onAdOpened(UnifiedAd.this);
        }
    }
}
