/*
 * Holds one weighted promo card parsed from JSON, with its texts picked for the device language.
 */
package promo.onboard;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoCard {

    public Integer weight;
    public String id;
    public String title;
    public String description;
    public String iconUrl;

    public static PromoCard fromJson(JSONObject json) {
        String locale = Locale.getDefault().getLanguage();
        PromoCard object = new PromoCard();
        try {
            object.weight = json.getInt("weight");
            object.id = json.getString("id");
            object.iconUrl = json.getString("icon");
            // Title and description use the device language key and fall back to en when that key
            // is missing or empty; e.g. on a French device {"en":"Hi"} gives Hi.
            object.title = json.getJSONObject("title").optString(locale);
            if (object.title.isEmpty()) {
                object.title = json.getJSONObject("title").getString("en");
            }
            object.description = json.getJSONObject("description").optString(locale);
            if (object.description.isEmpty()) {
                object.description = json.getJSONObject("description").getString("en");
            }
        } catch (JSONException e) {
            // Any missing or mistyped required field, including a missing en fallback, makes the
            // whole card null.
            return null;
        }
        return object;
    }

}
