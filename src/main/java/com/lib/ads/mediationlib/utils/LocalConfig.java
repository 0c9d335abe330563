/*
 * Holds the ad-network settings as one shared static JSON object, which init replaces with the
 * string stored under CONFIG_KEY, and answers per-network lookups from it. Until init's completion
 * callback parses that string, config is empty, so every network reads as disabled, with a null
 * application id and empty placements. Lookups use the opt accessors, so missing keys give
 * defaults instead of exceptions.
 */
package com.lib.ads.mediationlib.utils;

import b.u.a0;

import c.d.b.t.j;
import c.d.b.t.o;

import com.lib.ads.mediationlib.Mediation;
import com.lib.ads.mediationlib.networks.INetwork;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalConfig {

    public static final String LOG_TAG = "LocalConfig";
    public static final String CONFIG_KEY = "ads_config";
    public static JSONObject config = new JSONObject();

    public static Class<?> getBuildConfig() {
        try {
            return Class.forName(Mediation.getContext().getPackageName() + ".BuildConfig");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static Object getBuildConfigField() {
        Class<?> buildConfig = getBuildConfig();
        // Returns null both when BuildConfig cannot be loaded and when it has no public static
        // DEBUG field, because the reflector swallows those lookup failures.
        return buildConfig == null ? null : Util.Reflector.getStaticField(buildConfig, "DEBUG");
    }

    public static String getNetworkApplicationId(String network) {
        JSONObject config = LocalConfig.config.optJSONObject(network);
        String id = null;
        if (config != null) {
            // A network object with no application key yields an empty string; null means the
            // network has no object at all.
            id = config.optString("application");
        }
        return id;
    }

    /**
     * Reads a shape of {network: {type: {placements: [{placement, bid}], priority}}}. A missing
     * network or type returns an empty container with its default weight, while a present type
     * with no placements array still gets its priority as weight.
     */
    public static INetwork.PlacementsContainer getPlacements(String network, String type) {
        INetwork.PlacementsContainer placements = new INetwork.PlacementsContainer();
        JSONObject config = LocalConfig.config.optJSONObject(network);
        if (config == null) return placements;
        config = config.optJSONObject(type);
        if (config == null) return placements;
        JSONArray array = config.optJSONArray("placements");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // A missing bid becomes 0.0 and a missing placement an empty string.
                placements.addPlacement(item.optString("placement"), item.optDouble("bid", 0.0));
            }
        }
        placements.setWeight(config.optInt("priority", 0));
        return placements;
    }

    public static String getPolicyURL() {
        return LocalConfig.config.optString("privacy_url", "https://google.com");
    }

    public static void init(final Mediation.InitializationListener listener) {
        j remoteConfig = j.b();
        o.b_2 settingsBuilder = new o.b_2();
        settingsBuilder.b = 3600L;
        o settings = new o(settingsBuilder, null);
        a0.a(remoteConfig.b_4, () -> remoteConfig.a(settings));
        remoteConfig.a().a(task -> {
            try {
                // A parse failure keeps the previous config, and the listener below runs whether
                // or not parsing succeeded.
                LocalConfig.config = new JSONObject(remoteConfig.a(CONFIG_KEY));
                Log.d(LOG_TAG, "Remote config loaded!");
            } catch (JSONException ignore) { }
            if (listener != null) {
                listener.onComplete();
            }
        });
    }

    public static boolean isNetworkEnabled(String network) {
        // Only a JSON object under the network key counts as enabled; a string or number there
        // reads as disabled.
        return LocalConfig.config.optJSONObject(network) != null;
    }
}
