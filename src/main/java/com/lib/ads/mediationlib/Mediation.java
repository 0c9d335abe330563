/*
 * Static entry point that keeps one shared list of named ad loaders. initialize stores the
 * context, sets forced logging and passes the listener to LocalConfig. loadAd finds or creates an
 * InternalAdLoader and starts it loading. showAd looks a loader up by name and shows it. A
 * loader's identity is its name plus its ad type, activity class and parent view id, so each name
 * maps to one such combination and each combination to one name.
 */
package com.lib.ads.mediationlib;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lib.ads.mediationlib.core.InternalAdLoader;
import com.lib.ads.mediationlib.networks.IAdType;
import com.lib.ads.mediationlib.utils.LocalConfig;
import com.lib.ads.mediationlib.utils.Log;
import com.lib.ads.mediationlib.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class Mediation {
    public static final String LOG_TAG = "Mediation";
    public static Context mContext;
    /**
     * Shared registry that loadAd and showAd scan in order; the shown code never removes entries
     * from it.
     */
    public static List<InternalAdLoader> internalAdLoaders = new ArrayList<>();

    public interface InitializationListener {
        void onComplete();
    }

    public enum AdType {
        Banner(IAdType.Banner.class),
        Interstitial(IAdType.Interstitial.class),
        Rewarded(IAdType.Rewarded.class),
        Fullscreen(IAdType.Fullscreen.class),
        External(IAdType.External.class);

        public Class<?> cls;

        AdType(Class<?> cls) {
            this.cls = cls;
        }

        /**
         * True when cls2 is this constant's interface or one of its supertypes, so passing a broad
         * interface matches every narrower type.
         */
        public boolean isInstanceOf(Class<?> cls2) {
            return cls2.isAssignableFrom(cls);
        }
    }

    public static Context getContext() {
        return mContext;
    }

    public static void initialize(Context context, boolean verboseLogging, InitializationListener listener) {
        mContext = context;
        Log.setForce(verboseLogging);
        Log.d(LOG_TAG, "Mediation: initialization");
        LocalConfig.init(listener);
    }

    public static void loadAd(String name, AdType adType, Activity activity) {
        loadAd(name, adType, activity, null);
    }

    public static void loadAd(String name, AdType adType, Activity activity, View parentView) {
        // Only types whose interface can be assigned to IAdType.Fullscreen may omit the view,
        // because the view id becomes part of the loader's identity.
        if(!adType.isInstanceOf(IAdType.Fullscreen.class) && parentView == null) {
            Log.e(LOG_TAG, "Non-fullscreen ad types require parent View to be non-null!");
            return;
        }

        // A rootId of 0 means no parent view, so full-screen loads without a view all share the id
        // 0.
        int rootId = 0;
        if(parentView != null) {
            rootId = parentView.getId();
        }

        // The loop stops at the first loader whose name or properties match. For example, an
        // existing name with a different activity class is logged and ignored. A matching name and
        // matching properties reuse that loader with the new activity.
        for (InternalAdLoader internalAdLoader : internalAdLoaders) {
            boolean nameEquals = internalAdLoader.getName().equals(name);
            boolean sameProps = internalAdLoader.isSame(adType, activity, rootId);
            if (nameEquals && !sameProps) {
                Log.e(LOG_TAG, "Loader with this name already exists!");
                return;
            }
            if (!nameEquals && sameProps) {
                Log.e(LOG_TAG, "Loader of this type already exists!");
                return;
            }
            if (nameEquals && sameProps) {
                internalAdLoader.setActivity(activity);
                internalAdLoader.load();
                return;
            }
        }

        // This point is reached only when no loader shares the name or the properties; the first
        // load is scheduled with a delay argument of 1000.
        InternalAdLoader internalAdLoader = new InternalAdLoader(name, adType, activity, rootId);
        internalAdLoaders.add(internalAdLoader);
        Util.runOnMainThread(internalAdLoader::load, 1000);
    }

    public static void showAd(String name, Activity activity) {
        for (InternalAdLoader internalAdLoader : internalAdLoaders) {
            if (internalAdLoader.getName().equals(name)) {
                // A null activity makes the loader show on the activity it last stored.
                if (activity == null) {
                    internalAdLoader.show();
                } else {
                    internalAdLoader.show(activity);
                }
                return;
            }
        }
        Log.e(LOG_TAG, "Ad loader with this name is not found!");
    }
}
