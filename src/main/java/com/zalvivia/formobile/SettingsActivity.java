/*
 * Runs the settings screen and exposes two static helpers that read the temperature unit from the
 * "settings" preferences, where 1 means Fahrenheit and any other value, including the default 0,
 * means Celsius. toggleUnits flips that stored value and refreshes the label, while the other
 * icons open the help link, subscription management or an interstitial ad.
 */
package com.zalvivia.formobile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import billing.OfferPrefs;
import billing.SessionHolder;

import com.zalvivia.formobile.base.ToolbarActivity;
import interstitial.InterstitialAdHelper;

import java.util.Locale;

public class SettingsActivity extends ToolbarActivity {
    private TextView tvUnits;

    private static final String PREFERENCES = "settings";
    private static final String KEY_UNITS = "units";

    public static String getUnitsSign(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        int value = preferences.getInt(KEY_UNITS, 0);
        return value == 1 ? "°F" : "°C";
    }

    public static String scaleUnits(Context context, double tempInCelsius) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        int value = preferences.getInt(KEY_UNITS, 0);
        if (value == 1) {
            // Celsius to Fahrenheit: 25.0 becomes 25 × 1.8 + 32 = 77.0 and is formatted with one
            // decimal as "77.0°F"; the decimal separator follows the default locale.
            double convertedTemp = (tempInCelsius * 1.8) + 32;
            return String.format(Locale.getDefault(), "%1$.1f%2$s", convertedTemp, getUnitsSign(context));
        }
        return String.format(Locale.getDefault(), "%1$.1f%2$s", tempInCelsius, getUnitsSign(context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupToolbar();
        // Разные обработчики нажатий
        View.OnClickListener openHelp = this::openHelpLink;
        tvUnits = findViewById(R.id.tvUnits);
        tvUnits.setText(getUnitsSign(this));
        findViewById(R.id.imgPrivacy).setOnClickListener(this::openSubscriptions);

        // The restore, help and help-mail icons share one listener that opens the help_uri string
        // resource as a link.
        findViewById(R.id.imgRestore).setOnClickListener(openHelp);
        findViewById(R.id.imgHelp).setOnClickListener(openHelp);
        findViewById(R.id.imgMemoryMode).setOnClickListener(this::showPrivacyDialog);
        findViewById(R.id.imgHelpMail).setOnClickListener(openHelp);
        findViewById(R.id.imgUnits).setOnClickListener(this::toggleUnits);
    }

    private void openHelpLink(View view) {
        Uri uri = Uri.parse(getString(R.string.help_uri));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    private void openSubscriptions(View view) {
        String subscribed = SessionHolder.testMode ? "TEST_MODE" : OfferPrefs.prefs.getString("subscribed", null);
        Uri uri;
        // In test mode the stored value is ignored; null, "TEST_MODE" or "NOT_SUPPORTED" open the
        // general subscriptions page, while any other stored value is sent as the sku parameter
        // alongside this app's package name.
        if (subscribed == null || subscribed.equals("TEST_MODE") || subscribed.equals("NOT_SUPPORTED")) {
            uri = Uri.parse("https://play.google.com/store/account/subscriptions");
        } else {
            uri = Uri.parse(String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=%s", subscribed, getPackageName()));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when nothing can handle the link, and skipping
        // startActivity then avoids an ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    private void showPrivacyDialog(View view) {
        InterstitialAdHelper.show(this, false,
                null
        );
    }

    private void toggleUnits(View view) {
        SharedPreferences preferences = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        int value = preferences.getInt(KEY_UNITS, 0);
        // Any value other than 1, including the default 0, becomes 1, and 1 becomes 0, so repeated
        // taps alternate between °C and °F.
        if (value != 1) {
            editor.putInt(KEY_UNITS, 1);
        } else {
            editor.putInt(KEY_UNITS, 0);
        }
        // commit writes before returning, so the getUnitsSign read on the next line already sees
        // the new unit.
        editor.commit();
        tvUnits.setText(getUnitsSign(getApplicationContext()));
    }

}
