package com.belmerio.adshelperlib.networks.admob;

import android.app.Application;

/** Stand-in for the ads helper library's app-open ad manager: with the AdMob stand-in there is no ad to open. */
public class AppOpenAdManager {
    public AppOpenAdManager(Application application) {
    }
}
