/*
 * Lists installed apps that are not on the scanner's excluded list, lets the user tick some for
 * uninstall, and keeps the list current as packages disappear. onCreate records the scan time,
 * builds the adapter and calls load, which scans on a worker thread and hands the results to the
 * UI thread to fill mApps. Ticking rows, the check-all box and package removals all end in
 * changeViews, which recounts the checked items in mApps to switch the header between its idle and
 * selection looks. The removal receiver is registered only between onStart and onStop.
 */
package com.zalvivia.formobile.hiddenapps;

import apps.AppInfo;
import apps.AppItem;
import apps.AppScanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.ViewAnimations;

import com.zalvivia.formobile.R;
import com.zalvivia.formobile.base.ToolbarActivity;
import com.zalvivia.formobile.utils.AppsCheckboxListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class HiddenAppsActivity extends ToolbarActivity {

    /**
     * Preference file read by FragmentMain1 through the static accessors below, which store when
     * this screen was last opened.
     */
    private static final String PREFERENCES = "hidden_apps";
    private static final String KEY_LAST_SCAN_TIME = "last_scan";

    /**
     * Returns 0 when no time was ever stored, so "now minus this" is far larger than a day and
     * callers treat the scan as stale.
     */
    public static long getScanTime(Context context) {
        return context.getSharedPreferences(PREFERENCES, MODE_PRIVATE).getLong(KEY_LAST_SCAN_TIME, 0L);
    }


    /**
     * commit writes synchronously, so the time is saved before onCreate goes on.
     */
    public static void setScanTime(Context context, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit();
        editor.putLong(KEY_LAST_SCAN_TIME, time);
        editor.commit();
    }

    private PackageRemovedReceiver receiver = new PackageRemovedReceiver();
    private RelativeLayout loadingContainer;
    private RelativeLayout listHiddenApps;
    private ImageView imgLoading;
    private Button btnDelete;
    private TextView tvTitle;
    private TextView tvTotalApps;
    private TextView tvTotalSize;
    private AppsCheckboxListAdapter adapter;
    /**
     * Selection state, counts, deletion and the receiver all work from this list, and once the
     * scan hands its items over only the UI thread touches it.
     */
    private List<AppItem> mApps = new ArrayList<>();

    public class PackageRemovedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            final Uri data = intent.getData();
            String pkg = "";

            // Only package-removed broadcasts that carry a data URI are handled; an update, which
            // removes and replaces the package, is not. For the "package" scheme the
            // scheme-specific part is the package name, so "package:com.example" gives
            // "com.example".
            if (action != null && data != null && action.equals(Intent.ACTION_PACKAGE_REMOVED)
                    && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                pkg = data.getEncodedSchemeSpecificPart();

                // Every entry with that package name is removed through the iterator; removing
                // through the list inside a for-each loop would throw
                // ConcurrentModificationException.
                Iterator<AppItem> iterator = mApps.iterator();
                while (iterator.hasNext()) {
                    AppInfo app = iterator.next().info;
                    if (app.packageName.equals(pkg)) {
                        iterator.remove();
                    }
                }

                // The totals are refreshed as well, so a removed app that was checked also leaves
                // the selection count.
                adapter.notifyDataSetChanged();
                changeViews();
                tvTotalApps.setText(getString(R.string.hidden_total_apps, adapter.getItemCount()));
                tvTotalSize.setText(String.format(Locale.getDefault(), "%.1f", adapter.getTotalSize()));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hiddenapps);

        // The time is stored when the screen opens, before the scan runs, so even an unfinished
        // scan counts as done for FragmentMain1's one-day check.
        setScanTime(this, System.currentTimeMillis());

        loadingContainer = findViewById(R.id.loading_container);
        imgLoading = findViewById(R.id.img_loading);
        btnDelete = findViewById(R.id.btn_delete);
        tvTitle = findViewById(R.id.title);
        tvTotalSize = findViewById(R.id.tv_total_size);
        tvTotalApps = findViewById(R.id.tv_total_apps);
        listHiddenApps = findViewById(R.id.hidden_apps_list);

        setupToolbar();

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new AppsCheckboxListAdapter(this);
        adapter.setClickListener(this::onItemClick);
        recyclerView.setAdapter(adapter);

        final CheckBox checkAll = findViewById(R.id.check_all);
        // changeViews then recounts the checked items from mApps to set the header and the delete
        // button.
        checkAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            adapter.checkAll(isChecked);
            changeViews();
        });

        load();

        btnDelete.setOnClickListener(this::onDeleteClick);

    }

    @Override
    public void onStart() {
        super.onStart();

        // Package broadcasts only match when the filter names the "package" data scheme, because
        // their intent carries a package: URI.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onStop() {
        unregisterReceiver(receiver);
        super.onStop();
    }

    private void load() {
        loadingContainer.setVisibility(View.VISIBLE);
        listHiddenApps.setVisibility(View.GONE);

        Animation anim = ViewAnimations.rotate(imgLoading, 360, 1000, true);

        // The AppScanner calls and icon loading run off the UI thread; only the final hand-off
        // returns to it.
        new Thread(() -> {
            scanAppsInBackground(anim);
        }).start();
    }

    private void scanAppsInBackground(Animation anim) {
        // If runningThread is cleared while the scan runs, the check after the icon loop drops the
        // results and the loading view stays up.
        runningThread = true;

        // Installed apps
        ArrayList<AppInfo> installedApps = AppScanner.getInstalledApps(this, AppScanner.ALL_APPS, true);
        ArrayList<AppInfo> excludedApps = AppScanner.getExcludedApps(this, AppScanner.ALL_APPS, true);

        // Example: installed a, b, c with b excluded gives a and c. ArrayList.contains is a linear
        // search, so the filter costs installed times excluded comparisons.
        ArrayList<String> excludeListNames = new ArrayList<>();

        for (AppInfo excludedApp : excludedApps) excludeListNames.add(excludedApp.packageName);

        ArrayList<AppInfo> hiddenAppsList = new ArrayList<>();

        // Checks for excluded apps
        for (AppInfo installedApp : installedApps) {
            if (!excludeListNames.contains(installedApp.packageName))
                hiddenAppsList.add(installedApp);
        }

        List<AppItem> items = new ArrayList<>();
        for (AppInfo appInfo : hiddenAppsList) {
            items.add(new AppItem(appInfo, appInfo.loadIcon(this)));
        }

        if (!runningThread) return;

        // mApps is handed the items on the UI thread, which alone reads and changes it.
        runOnUiThread(() -> {
            // addAll appends to whatever mApps already holds rather than replacing it.
            mApps.addAll(items);
            adapter.setData(mApps);
            onScanFinished(anim);
        });

    }

    private void onScanFinished(Animation anim) {
        // Together these stop the rotation and return the image to its unrotated state before the
        // container is hidden.
        anim.cancel();
        anim.reset();
        imgLoading.clearAnimation();
        loadingContainer.setVisibility(View.GONE);
        listHiddenApps.setVisibility(View.VISIBLE);

        tvTotalApps.setText(getString(R.string.hidden_total_apps, adapter.getItemCount()));
        // One decimal in the default locale, for example 12.345 gives "12.3", or "12,3" where a
        // comma is the decimal mark.
        tvTotalSize.setText(String.format(Locale.getDefault(), "%.1f", adapter.getTotalSize()));
    }

    /**
     * Selection is kept in AppItem.checked, which toDeleteNum and toDeleteSize read.
     */
    private void onItemClick(View view, int position) {
        CheckBox checkboxApp = view.findViewById(R.id.checkbox);
        checkboxApp.setChecked(!checkboxApp.isChecked());

        AppItem app = adapter.getItem(position);
        app.checked = checkboxApp.isChecked();

        changeViews();
    }

    public void changeViews(){
        // Any checked item switches to selection mode, and flag 0 clears the light-status-bar flag
        // so the status icons draw light on the darker bar.
        if (toDeleteNum() > 0) {
            setToolbarColor("#03cf6e");
            setToolbarArrowColor("#ffffff");
            setStatusBarColor("#00b860");
            getWindow().getDecorView().setSystemUiVisibility(0);
            tvTitle.setText(getString(R.string.hidden_selected_hint, toDeleteNum()));
            tvTitle.setTextColor(Color.WHITE);
            btnDelete.setEnabled(true);
            btnDelete.setText(getString(R.string.hidden_delete_selected, toDeleteSize()));
        } else {
            setToolbarColor("#FFFFFF");
            setToolbarArrowColor("#000000");
            setStatusBarColor("#f1f2f6");
            // With nothing checked, the light-status-bar flag makes the status icons draw dark on
            // the pale bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            tvTitle.setText(R.string.hidden_apps_header_title);
            tvTitle.setTextColor(Color.parseColor("#1a1a1a"));
            btnDelete.setEnabled(false);
            btnDelete.setText(R.string.hidden_delete_none);
        }
    }

    /**
     * The list changes only when the removal broadcast reaches the receiver, so an uninstall the
     * user declines leaves the item listed and still checked.
     */
    private void onDeleteClick(View view) {
        for (AppItem app : mApps) {
            if (app.checked) {
                AppScanner.uninstall(this, app.info.packageName);
            }
        }
    }

    /**
     * Returned boxed so it can be passed straight in as a format argument.
     */
    private Integer toDeleteNum() {
        int count = 0;
        for (AppItem app : mApps) {
            if (app.checked) {
                count++;
            }
        }

        return count;
    }

    private Double toDeleteSize() {
        double size = 0f;
        for (AppItem app : mApps) {
            if (app.checked) {
                size += app.info.size;
            }
        }

        return size;
    }

}
