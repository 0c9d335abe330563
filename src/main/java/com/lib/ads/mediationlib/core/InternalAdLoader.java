/*
 * Concrete loader that Mediation creates. It adds the activity and root view id used to identify
 * it and to show it. Its load outcome hooks do nothing, and showing is delegated to the current
 * ad.
 */
package com.lib.ads.mediationlib.core;

import android.app.Activity;

import com.lib.ads.mediationlib.Mediation;

public class InternalAdLoader extends AdLoader {
    public static final String LOG_TAG = "IntAdLoader";

    public Activity mActivity;
    public Integer mRootId;

    public InternalAdLoader(String name, Mediation.AdType adType, Activity activity, int rootId) {
        super(name, adType, LOG_TAG);
        this.mActivity = activity;
        this.mRootId = rootId;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public Integer getRootId() {
        return mRootId;
    }

    /**
     * Compares activity classes, not instances, so a recreated activity of the same class still
     * matches, and two nulls count as equal. mRootId is unboxed for the == test, so the ids are
     * compared numerically.
     */
    public boolean isSame(Mediation.AdType adType, Activity activity, int rootId) {
        boolean sameActivityClass = true;

        if(mActivity == null && activity == null) {
            sameActivityClass = true;
        } else if (mActivity == null || activity == null) {
            sameActivityClass = false;
        } else if(mActivity.getClass() != activity.getClass()) {
            sameActivityClass = false;
        }

        return sameActivityClass
                && getAdType() == adType
                && mRootId == rootId;
    }

    @Override
    public void onLoaded() {}

    @Override
    public void onFailedToLoad() {}

    @Override
    public boolean onShow(Activity activity) {
        return getAd().show(activity);
    }

    public void setActivity(Activity activity) {
        // Lets a reused loader switch to the caller's newer activity before it reloads.
        mActivity = activity;
    }

    public void show() {
        // Shows on the activity last stored by the constructor or setActivity.
        show(getActivity());
    }
}
