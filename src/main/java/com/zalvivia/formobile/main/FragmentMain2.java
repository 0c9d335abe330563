/*
 * Second dashboard page whose buttons each launch a tool screen. The three memory buttons all open
 * MemoryCleanerActivity and differ only in the "type" extra, "booster", "cooler" or "ram", so the
 * mode reaches that activity as this string.
 */
package com.zalvivia.formobile.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zalvivia.formobile.InformationActivity;
import com.zalvivia.formobile.R;
import com.zalvivia.formobile.batterymanager.BatteryManagerActivity;
import com.zalvivia.formobile.memorycleaner.MemoryCleanerActivity;
import com.zalvivia.formobile.tests.TestsActivity;

public class FragmentMain2 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_main2, container, false);

        // Button ids don't follow screen order: btn6 is the booster, btn9 the cooler, btn7 the RAM
        // cleaner, btn10 tests and btn11 information.
        rootView.findViewById(R.id.btn6).setOnClickListener(this::openMemoryBooster);
        rootView.findViewById(R.id.btn9).setOnClickListener(this::openMemoryCooler);
        rootView.findViewById(R.id.btn7).setOnClickListener(this::openMemoryRam);
        rootView.findViewById(R.id.btn10).setOnClickListener(this::openTests);
        rootView.findViewById(R.id.btn11).setOnClickListener(this::openInformation);
        rootView.findViewById(R.id.btn_battery).setOnClickListener(this::openBatteryManager);

        return rootView;
    }

    /**
     * The extra is a plain string key and value, so nothing checks it against the receiving
     * activity at compile time.
     */
    private void openMemoryRam(View v) {
        Intent intent = new Intent(getActivity(), MemoryCleanerActivity.class);
        intent.putExtra("type", "ram");
        startActivity(intent);
    }

    private void openMemoryCooler(View v) {
        Intent intent = new Intent(getActivity(), MemoryCleanerActivity.class);
        intent.putExtra("type", "cooler");
        startActivity(intent);
    }

    private void openInformation(View v) {
        startActivity(new Intent(getActivity(), InformationActivity.class));
    }

    private void openTests(View v) {
        startActivity(new Intent(getActivity(), TestsActivity.class));
    }

    /**
     * The battery manager, like the information and tests screens, is launched without extras.
     */
    private void openBatteryManager(View v) {
        startActivity(new Intent(getActivity(), BatteryManagerActivity.class));
    }

    private void openMemoryBooster(View v) {
        Intent intent = new Intent(getActivity(), MemoryCleanerActivity.class);
        intent.putExtra("type", "booster");
        startActivity(intent);
    }

}
