/*
 * Builds a grid of tool cards, and clicking a card opens another screen. Five cards start the
 * app's own activities by explicit intent, and one opens the system Wi-Fi settings. onCreateView
 * wires every listener once, and the fragment keeps no state between clicks.
 */
package com.zalvivia.formobile.main;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zalvivia.formobile.R;
import com.zalvivia.formobile.applocker.LockAppsActivity;
import com.zalvivia.formobile.appmanager.AppManagerActivity;
import com.zalvivia.formobile.backuping.BackupActivity;
import com.zalvivia.formobile.duplicatesearch.DuplicateSearch1Activity;
import com.zalvivia.formobile.filecleaner.FileCleaner1Activity;

public class FragmentMain3 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_main3, container, false);

        // These method references fit View.OnClickListener because each launcher takes the clicked
        // View, which it ignores. The listeners are attached before the inflated view is returned,
        // so they are in place as soon as the layout is shown.
        v.findViewById(R.id.cv_backup).setOnClickListener(this::launchBackup);
        v.findViewById(R.id.cv_wifi_settings).setOnClickListener(this::launchWifiSettings);
        v.findViewById(R.id.cv_app_manager).setOnClickListener(this::launchAppManager);
        v.findViewById(R.id.cv_file_cleaner).setOnClickListener(this::launchFileCleaner);
        v.findViewById(R.id.cv_duplicate_search).setOnClickListener(this::launchDuplicateSearch);
        v.findViewById(R.id.cv_lock_apps).setOnClickListener(this::launchLockApps);

        return v;
    }

    private void launchFileCleaner(View view) {
        startActivity(new Intent(getActivity(), FileCleaner1Activity.class));
    }

    private void launchDuplicateSearch(View view) {
        startActivity(new Intent(getActivity(), DuplicateSearch1Activity.class));
    }

    private void launchLockApps(View view) {
        startActivity(new Intent(getActivity(), LockAppsActivity.class));
    }

    private void launchAppManager(View view) {
        startActivity(new Intent(getActivity(), AppManagerActivity.class));
    }

    private void launchWifiSettings(View view) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // Some devices may have no handler for an implicit settings intent, and startActivity
        // would then throw ActivityNotFoundException. When nothing resolves, the click is simply
        // ignored.
        if (intent.resolveActivity(getContext().getPackageManager()) != null)
            startActivity(intent);
    }

    private void launchBackup(View view) {
        startActivity(new Intent(getActivity(), BackupActivity.class));
    }
}
