/*
 * When a task completes, whatever its result, reads the linking_native config as a JSON array of
 * PromoCard entries and shows up to count distinct cards through LinkingLauncher.show, each chosen
 * at random in proportion to its weight. Entries that fail to parse or have a weight of zero or
 * less take no part in the draw.
 */
package promo.onboard;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;

import remoteconfig.ConfigStore;

public final class LinkingNativeListener implements OnCompleteListener {

    public final ConfigStore config;
    public final int count;
    public final Activity activity;
    public final int containerId;
    public final ViewGroup container;
    public final boolean isPrimary;

    public LinkingNativeListener(ConfigStore config, int count,
                                 Activity activity, int containerId,
                                 ViewGroup container, boolean isPrimary) {
        this.config = config;
        this.count = count;
        this.activity = activity;
        this.containerId = containerId;
        this.container = container;
        this.isPrimary = isPrimary;
    }

    @Override
    public void onComplete(Task task) {
        ConfigStore config = this.config;
        int count = this.count;
        Activity activity = this.activity;
        int containerId = this.containerId;
        ViewGroup container = this.container;
        boolean isPrimary = this.isPrimary;
        String configStr = config.getString("linking_native");
        try {
            Random random = new Random();
            double chanceSum = 0;
            // Keys are cumulative weights, so a random point in [0, chanceSum) picks an entry by weight
            TreeMap<Double, PromoCard> range = new TreeMap<>();
            // Any parse error here ends the call through the catch below, before any card is
            // shown.
            JSONArray json = new JSONArray(configStr);
            for (int i = 0; i < json.length(); i++) {
                PromoCard pageData = PromoCard.fromJson(json.getJSONObject(i));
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
            // Nothing is shown when no card has a positive weight or when count is zero or less.
            if (range.size() == 0 || count <= 0) {
                return;
            }
            // Capping count at the number of cards lets the distinct-pick loop finish.
            if (count > range.size()) {
                count = range.size();
            }
            ArrayList<PromoCard> picked = new ArrayList<>();
            while (count > 0) {
                // With weights 2 and 3 the keys are 2.0 and 5.0; a draw of 1.2 maps to the first
                // card and 3.7 to the second, because higherEntry takes the first key strictly
                // above the value, and a draw always stays below chanceSum.
                double value = random.nextDouble() * chanceSum;
                Map.Entry<Double, PromoCard> entry = range.higherEntry(value);
                PromoCard pageData = entry == null ? null : entry.getValue();
                // A card drawn again is redrawn without using up count; PromoCard keeps Object's
                // equals, so this compares the map's own instances.
                if (picked.contains(pageData)) {
                    continue;
                }
                picked.add(pageData);
                LinkingLauncher.show(activity, pageData, containerId, container, isPrimary);
                count--;
            }
        } catch (JSONException e) {
            // do nothing
        }
    }
}
