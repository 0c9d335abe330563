/*
 * Holds one weighted onboarding page parsed from JSON: its title, button text, main image URL and
 * a list of features, each an icon URL paired with localised text.
 */
package promo.onboard;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromoPage {

    public final List<Pair<String, String>> features = new ArrayList<>();
    public Integer weight;
    public String id;
    public String title;
    public String imageUrl;
    public String buttonText;

    public static PromoPage fromJson(JSONObject json) {
        String locale = Locale.getDefault().getLanguage();
        PromoPage object = new PromoPage();
        try {
            object.weight = json.getInt("weight");
            object.id = json.getString("id");
            object.imageUrl = json.getString("image");
            // Each text uses the device language key and falls back to en when that key is missing
            // or empty.
            object.title = json.getJSONObject("title").optString(locale);
            if (object.title.isEmpty()) {
                object.title = json.getJSONObject("title").getString("en");
            }
            object.buttonText = json.getJSONObject("button").optString(locale);
            if (object.buttonText.isEmpty()) {
                object.buttonText = json.getJSONObject("button").getString("en");
            }
            // Features keep their array order, one (icon URL, text) pair per entry.
            JSONArray features = json.getJSONArray("features");
            for (int i = 0; i < features.length(); i++) {
                JSONObject feature = features.getJSONObject(i);
                String iconUrl = feature.getString("icon");
                String featureText = feature.getJSONObject("text").optString(locale);
                if (featureText.isEmpty()) {
                    featureText = feature.getJSONObject("text").getString("en");
                }
                object.features.add(new Pair<>(iconUrl, featureText));
            }
        } catch (JSONException e) {
            // A bad field anywhere, even in one feature, discards the whole page, including any
            // features already added.
            return null;
        }
        return object;
    }

}
