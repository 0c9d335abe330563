package com.zalvivia.formobile;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import ads.AdHelper;
import ads.AppAds;
import billing.OfferPrefs;
import startup.AppHolder;

/** Sets up the billing prefs and the ad provider before any screen runs. */
public class App extends Application implements Configuration.Provider {
    @Override
    public void onCreate() {
        super.onCreate();
        OfferPrefs.init(this);
        AppAds.provider = new AdHelper();
        AppAds.provider.initialize(this, new AppHolder(this));
    }

    /** WorkManager initializes on demand from this configuration. */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
