package ads;

import android.app.Activity;
import android.content.Context;

import com.zalvivia.formobile.App;

import adproviders.AdProvider;

/**
 * The app's interstitial entry point: each call does nothing until the provider is set and
 * initialized.
 */
public final class AppAds {
    /** Handed to the provider's initialize; told through onInitialized when it is done. */
    public interface AppInitCallback {
    }

    public static AdProvider provider;

    private AppAds() {
    }

    private static boolean ready() {
        return provider != null && provider.isInitialized();
    }

    public static void load(Context context) {
        if (ready()) {
            provider.loadInterstitial(context);
        }
    }

    public static void show(Activity activity) {
        if (ready()) {
            provider.showInterstitial(activity);
        }
    }

    public static void onInitialized(App app) {
        load(app);
    }
}
