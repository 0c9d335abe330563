/*
 * Shows battery and RAM figures as text, plus two progress bars that fill from 0. Each onResume
 * reads a fresh battery snapshot and memory info and writes them to the text views through
 * setBattery and setRam. It then starts animations toward the battery level and the share of RAM
 * in use. The view fields set in onCreateView must exist before onResume runs, which the fragment
 * lifecycle provides.
 */
package com.zalvivia.formobile.main;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalvivia.formobile.MemoryInfoHelper;
import com.zalvivia.formobile.R;
import com.zalvivia.formobile.SettingsActivity;

import app.ui.BatteryInfo;

import anim.ProgressBarAnimation;

public class FragmentTop2 extends Fragment {
    private ProgressBar progressBarMemory;
    private ProgressBar progressBarBattery;
    private TextView tvLevel;
    private TextView tvTemperature;
    private TextView tvHealth;
    private TextView tvTotal;
    private TextView tvUsed;
    private TextView tvFree;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_top2, container, false);
        progressBarMemory = v.findViewById(R.id.progressBarMemory);
        progressBarBattery = v.findViewById(R.id.progressBarBattery);
        tvLevel = v.findViewById(R.id.tv_level);
        tvTemperature = v.findViewById(R.id.tv_temperature);
        tvHealth = v.findViewById(R.id.tv_health);
        tvTotal = v.findViewById(R.id.tv_total);
        tvUsed = v.findViewById(R.id.tv_used);
        tvFree = v.findViewById(R.id.tv_free);
        return v;
    }

    private void setBattery(BatteryInfo.BatteryStatus status) {
        // The level is shown with a percent sign and reused as the battery bar's target, so it is
        // treated as a value from 0 to 100.
        tvLevel.setText(status.level + "%");
        // Temperature formatting is delegated to SettingsActivity.scaleUnits with the current
        // context.
        tvTemperature.setText(SettingsActivity.scaleUnits(getContext(), status.temperature));
        // Only the listed BatteryManager health codes get their own text. GOOD, and any code not
        // listed, fall to the default and read as good.
        switch (status.health) {
            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                tvHealth.setText(R.string.battery_health_unknown);
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                tvHealth.setText(R.string.battery_health_overheat);
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                tvHealth.setText(R.string.battery_health_dead);
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                tvHealth.setText(R.string.battery_health_over_voltage);
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                tvHealth.setText(R.string.battery_health_unspecified_failure);
                break;
            case BatteryManager.BATTERY_HEALTH_COLD:
                tvHealth.setText(R.string.battery_health_cold);
                break;
            default:
                tvHealth.setText(R.string.battery_health_good);
        }
    }

    private void setRam(MemoryInfoHelper.RamInfo ramInfo) {

        Context context = getContext();
        tvTotal.setText(android.text.format.Formatter.formatShortFileSize(context, ramInfo.total));
        tvFree.setText(android.text.format.Formatter.formatShortFileSize(context, ramInfo.available));
        tvUsed.setText(android.text.format.Formatter.formatShortFileSize(context, ramInfo.used));
    }

    @Override
    public void onResume() {

        super.onResume();

        Context context = getContext();

        // getContext is null while the fragment is detached. Returning early skips the reads and
        // animations and leaves the views as they were.
        if (context == null) {
            return;
        }

        BatteryInfo.BatteryStatus batteryStatus = BatteryInfo.readBatteryStatus(context);
        MemoryInfoHelper.RamInfo ramInfo = MemoryInfoHelper.getMemoryInfo(context);

        setBattery(batteryStatus);
        setRam(ramInfo);
        // Multiplying by 100 before dividing keeps integer division from collapsing the ratio. For
        // example, used 3,000 of total 4,000 gives 300,000 / 4,000 = 75, while dividing first
        // would give 0.
        ProgressBarAnimation memoryAnimation = new ProgressBarAnimation(progressBarMemory, 0, (int)(ramInfo.used * 100 / ramInfo.total));
        ProgressBarAnimation batteryAnimation = new ProgressBarAnimation(progressBarBattery, 0, batteryStatus.level);
        progressBarBattery.startAnimation(batteryAnimation);
        progressBarMemory.startAnimation(memoryAnimation);
    }
}
