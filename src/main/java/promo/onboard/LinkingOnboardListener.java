/*
 * When a task completes, reads the linking_onboard config as a JSON array of PromoPage entries,
 * draws one page at random in proportion to its weight, and preloads that page's images with an
 * OnboardClickHandler built from the page as the callback. Entries that fail to parse or weigh
 * zero or less take no part, and malformed JSON or no eligible page ends the call quietly.
 */
package promo.onboard;

import android.app.Activity;
import android.util.Pair;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;

import remoteconfig.ConfigStore;

public final class LinkingOnboardListener implements OnCompleteListener {

    public final ConfigStore config;
    public final Activity activity;

    public LinkingOnboardListener(ConfigStore config, Activity activity) {
        this.config = config;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        ConfigStore config = this.config;
        Activity activity = this.activity;
        String configStr = config.getString("linking_onboard");
        try {
            Random random = new Random();
            double chanceSum = 0;
            // Keys are cumulative weights, so a random point in [0, chanceSum) picks an entry by weight
            TreeMap<Double, PromoPage> range = new TreeMap<>();
            JSONArray json = new JSONArray(configStr);
            for (int i = 0; i < json.length(); i++) {
                PromoPage pageData = PromoPage.fromJson(json.getJSONObject(i));
                if (null == pageData) {
                    continue;
                }
                double relativeChance = pageData.weight.intValue();
                if (relativeChance <= 0) {
                    continue;
                }
                chanceSum += relativeChance;
                range.put(chanceSum, pageData);
            }
            if (range.size() == 0) {
                return;
            }
            // E.g. weights 1 and 4 give keys 1.0 and 5.0; a draw of 0.6 picks the first page, and
            // any draw from 1.0 up picks the second.
            double value = random.nextDouble() * chanceSum;
            Map.Entry<Double, PromoPage> entry = range.higherEntry(value);
            PromoPage pageData = entry == null ? null : entry.getValue();
            ArrayList<String> files = new ArrayList<>();
            List<Pair<String, String>> features = pageData.features;
            // Feature icon URLs come first and the page image last; ImagePreloader reports once
            // all of them settle.
            for (Pair<String, String> pair : features) {
                files.add(pair.first);
            }
            files.add(pageData.imageUrl);
            ImagePreloader.loadImages(activity, files, new OnboardClickHandler(pageData, activity));
        } catch (JSONException e) {
            // do nothing
        }
    }
}
