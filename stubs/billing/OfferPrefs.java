package billing;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the billing library's offer preferences: the library's own prefs file. */
public final class OfferPrefs {
    public static SharedPreferences prefs;

    private OfferPrefs() {
    }

    public static void init(Context context) {
        prefs = context.getSharedPreferences("billing_offer", Context.MODE_PRIVATE);
    }
}
