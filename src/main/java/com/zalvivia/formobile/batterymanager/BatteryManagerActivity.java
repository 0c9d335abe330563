/*
 * Shows a snapshot of the device battery on one card and animates it in each time the screen
 * resumes. onCreate binds the progress bar and two cards, wires the upgrade card to billing and
 * the button to the memory cleaner, and hides the upgrade card for subscribers. onResume reads a
 * fresh BatteryInfo status, fills the card's text fields through setBattery, animates the bar from
 * 0 to the level, then slides both cards in after a short delay.
 */
package com.zalvivia.formobile.batterymanager;

import android.content.Intent;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import anim.ProgressBarAnimation;

import app.ui.BatteryInfo;

import com.zalvivia.formobile.R;
import com.zalvivia.formobile.SettingsActivity;
import com.zalvivia.formobile.base.ToolbarActivity;
import com.zalvivia.formobile.memorycleaner.MemoryCleanerActivity;

import billing.SessionHolder;

public class BatteryManagerActivity extends ToolbarActivity {

    /**
     * Bound in onCreate, which the lifecycle runs before onResume uses it in startAnimation.
     */
    private ProgressBar progressBarBattery;
    private CardView cardBattery, cardPro;

    /**
     * The upgrade card's click handler; it hands off to the billing session with null as the
     * second argument.
     */
    private void onOptimizeClick(View v) {
        SessionHolder.showBilling(this, null);
    }

    /**
     * Opens MemoryCleanerActivity with the extra "type" set to "cooler", the only extra this
     * screen sends.
     */
    private void onCoolerClick(View v) {
        Intent intent = new Intent(this, MemoryCleanerActivity.class);
        intent.putExtra("type", "cooler");
        startActivity(intent);
    }

    /**
     * Both cards get the same slide-in resource but different durations, so the pro card settles
     * 200 ms after the battery card.
     */
    private void animateCards(Animation a1, Animation a2) {
        cardBattery.startAnimation(a1);
        cardPro.startAnimation(a2);
    }

    /**
     * Maps raw BatteryManager codes to localized strings in the card's views. For status and
     * plugged, a code not listed leaves the view's text as it was; health instead falls to its
     * default.
     */
    private void setBattery(BatteryInfo.BatteryStatus battery) {
        TextView level = cardBattery.findViewById(R.id.value_level);
        TextView temperature = cardBattery.findViewById(R.id.value_temperature);
        TextView health = cardBattery.findViewById(R.id.value_health);
        TextView status = cardBattery.findViewById(R.id.value_status);
        TextView plugged = cardBattery.findViewById(R.id.value_plugged);
        TextView technology = cardBattery.findViewById(R.id.value_technology);
        TextView voltage = cardBattery.findViewById(R.id.value_voltage);
        TextView present = cardBattery.findViewById(R.id.value_present);

        if (battery.present)
            present.setText(R.string.yes);
        else
            present.setText(R.string.no);

        switch (battery.status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                // -1 means no time-to-full estimate, so only the plain charging text is shown.
                // Otherwise the milliseconds become whole minutes by integer division: 5,430,000 /
                // 60,000 = 90 fills the until-full string.
                if (battery.timeRemaining == -1)
                    status.setText(R.string.battery_status_charging);
                else
                    status.setText(getString(R.string.battery_status_until_full, (int) battery.timeRemaining / (int) DateUtils.MINUTE_IN_MILLIS));
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                status.setText(R.string.battery_status_discharging);
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                status.setText(R.string.battery_status_full);
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                status.setText(R.string.battery_status_not_charging);
                break;
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
                status.setText(R.string.battery_status_unknown);
                break;
        }

        switch (battery.plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                plugged.setText(R.string.power_ac);
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                plugged.setText(R.string.power_usb);
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                plugged.setText(R.string.power_wireless);
                break;
            // 0 means no power source is connected, shown as the plain no string.
            case 0:
                plugged.setText(R.string.no);

        }

        if (battery.batteryLow)
            level.setTextColor(Color.parseColor("#ff0000"));
        // The level is an int percent and the voltage is in millivolts: 57 becomes "57%" and 4200
        // becomes "4200mV".
        level.setText(battery.level + "%");
        temperature.setText(SettingsActivity.scaleUnits(this, battery.temperature));
        voltage.setText(battery.voltage + "mV");
        technology.setText(battery.technology);



        switch (battery.health) {
            case BatteryManager.BATTERY_HEALTH_COLD:
                health.setText(R.string.health_cold);
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                health.setText(R.string.health_dead);
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                health.setText(R.string.health_overheat);
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                health.setText(R.string.health_over_voltage);
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                health.setText(R.string.health_unspecified_failure);
                break;
            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                health.setText(R.string.health_not_available);
                break;
            case BatteryManager.BATTERY_HEALTH_GOOD:
            // GOOD shares the default branch, so any health code not listed above is shown as
            // good.
            default:
                health.setText(R.string.health_good);
        }
    }

    private void startAnimation() {

        // Status is read anew on every resume, so returning to the screen refreshes all fields and
        // replays the animations.
        BatteryInfo.BatteryStatus battery = BatteryInfo.readBatteryStatus(this);
        setBattery(battery);
        ProgressBarAnimation levelAnimation = new ProgressBarAnimation(progressBarBattery, 0f, battery.level);
        progressBarBattery.startAnimation(levelAnimation);

        Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.top_card_in);
        Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.top_card_in);

        // The resource is loaded twice so each card has its own instance; one shared instance
        // would give both cards the same duration.
        anim1.setDuration(800);
        anim2.setDuration(1000);

        // The card animations are posted 10 ms later on the main looper, after the fields are
        // filled and the bar animation has started.
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> animateCards(anim1, anim2),
                10);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_manager);

        setupToolbar();

        progressBarBattery = findViewById(R.id.progress_battery);
        cardBattery = findViewById(R.id.card_battery);
        cardPro = findViewById(R.id.card_pro);
        cardPro.setOnClickListener(v -> onOptimizeClick(v));
        Button btnAdd = findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(v -> onCoolerClick(v));
        // Subscribers never see the upgrade card; GONE also removes the space it takes in the
        // layout.
        if (SessionHolder.isSubscribed()) {
            cardPro.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        startAnimation();
    }
}
