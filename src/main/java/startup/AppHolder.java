package startup;

import com.zalvivia.formobile.App;

import ads.AppAds;

/** Carries the App through the ad provider's initialization. */
public class AppHolder implements AppAds.AppInitCallback {
    public final App app;

    public AppHolder(App app) {
        this.app = app;
    }
}
