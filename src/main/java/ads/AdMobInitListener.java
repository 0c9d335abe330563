/*
 * Runs when MobileAds.initialize, started by AdHelper.initialize, completes: it marks the helper
 * initialized, creates an AppOpenAdManager only when an app-open unit id is set, then passes the
 * app from the callback to AppAds.
 */
package ads;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.belmerio.adshelperlib.networks.admob.AppOpenAdManager;

import java.util.Objects;

import startup.AppHolder;

public final class AdMobInitListener implements OnInitializationCompleteListener
{
    final public AdHelper adHelper;
    final public Application application;
    final public AppAds.AppInitCallback listener;

    public AdMobInitListener(AdHelper adHelper, Application application, AppAds.AppInitCallback listener)
    {
        this.adHelper = adHelper;
        this.application = application;
        this.listener = listener;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus)
    {
        // A null helper throws NullPointerException here, before the flag is set.
        Objects.requireNonNull(adHelper);
        Log.d("MYTAG (AdHelper)", "AdMob initialized.");
        adHelper.initialized = true;

        if (AdHelper.appOpenUnitId != null)
            new AppOpenAdManager(application);

        // The callback must be an AppHolder; otherwise the cast throws.
        if (listener != null)
            AppAds.onInitialized(((AppHolder)listener).app);
    }
}
