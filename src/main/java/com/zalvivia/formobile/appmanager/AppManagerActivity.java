/*
 * Loads every installed app on a worker thread behind a spinner, then shows the apps in two pager
 * tabs, user apps and system apps. Both tabs read one shared synchronized list owned here through
 * getApps(), and each tab registers itself in the fragments map so this activity can refresh it.
 * When boxes are ticked, the fragments call changeViews to recolor the toolbar and enable the
 * delete button. Uninstalled packages are taken out of the list by a broadcast receiver while the
 * screen is started.
 */
package com.zalvivia.formobile.appmanager;

import anim.ViewAnimations;

import apps.AppInfo;
import apps.AppItem;
import apps.AppScanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zalvivia.formobile.R;
import com.zalvivia.formobile.base.ToolbarActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class AppManagerActivity extends ToolbarActivity {
    private RelativeLayout loadingContainer;
    private ImageView imgLoading;
    private ViewPager2 pager;
    private Button btnDelete;
    private TextView tvTitle;

    /**
     * Registered in onStart and unregistered in onStop, so removals are only tracked while the
     * activity is started.
     */
    private PackageRemovedReceiver receiver = new PackageRemovedReceiver();
    /**
     * The key is whether the fragment shows system apps (false for user, true for system). Each
     * InstalledAppsFragment puts itself here in onCreateView, so a recreated fragment replaces the
     * older entry for its key.
     */
    public HashMap<Boolean, InstalledAppsFragment> fragments = new LinkedHashMap<>();
    /**
     * A new synchronized list is made on each load. The loader thread fills it, fragments read it
     * and the receiver shrinks it, and any loop over it locks on the list itself.
     */
    private List<AppItem> apps;

    /**
     * Position 0 builds the user-app page and any other position builds the system page. The flag
     * travels in the argument Bundle, so a fragment restored by the system keeps it.
     */
    public static class TabsPagerAdapter extends FragmentStateAdapter {

        public TabsPagerAdapter(@NonNull FragmentActivity activity) {
            super(activity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment fragment = new InstalledAppsFragment();

            Bundle args = new Bundle();
            if (position == 0) {
                args.putBoolean(InstalledAppsFragment.IS_SYSTEM_ARG, false);
            } else {
                args.putBoolean(InstalledAppsFragment.IS_SYSTEM_ARG, true);
            }
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public int getItemCount() {
            // Two pages, matching the two titles set in setTabTitle.
            return 2;
        }
    }

    public class PackageRemovedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Uri data = intent.getData();
            if (action == null || data == null) {
                return;
            }

            // An update removes and replaces the package, which stays installed.
            if (action.equals(Intent.ACTION_PACKAGE_REMOVED) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                // For a "package:" URI the scheme-specific part is the package name.
                String pkgName = data.getEncodedSchemeSpecificPart();
                // Holding the list's own lock keeps the synchronized list's other calls from
                // interleaving with the removal and with the fragments' refresh.
                synchronized (apps) {
                    Iterator<AppItem> it = apps.iterator();
                    while (it.hasNext()) {
                        AppItem item = it.next();
                        if (item.info.packageName.equals(pkgName)) {
                            // Removing through the iterator avoids
                            // ConcurrentModificationException, and every entry with that package
                            // name is dropped.
                            it.remove();
                        }
                    }

                    for (InstalledAppsFragment fragment : fragments.values()) {
                        if (fragment.isAdded()) {
                            fragment.updateApps();
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the UI thread once loading ends. A fragment whose view was created before the data
     * arrived saw an empty list and returned early, so it is refreshed here before the spinner is
     * stopped and the pager is shown.
     */
    private void finishLoading(Animation anim) {
        for (InstalledAppsFragment fragment : fragments.values()) {
            if (fragment.isAdded()) {
                fragment.updateApps();
            }
        }

        anim.cancel();
        anim.reset();
        imgLoading.clearAnimation();
        loadingContainer.setVisibility(View.GONE);
        pager.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the worker thread, so icons are also loaded off the UI thread. Items are appended
     * one by one, so other readers can see a partly filled list. If runningThread is cleared
     * during the scan, nothing is posted and the loading screen stays.
     */
    private void loadAppsInBackground(Animation anim) {
        runningThread = true;
        List<AppInfo> list;
        list = AppScanner.getInstalledApps(this, AppScanner.ALL_APPS, true);
        for (AppInfo info : list) {
            Drawable icon = info.loadIcon(this);
            apps.add(new AppItem(info, icon));
        }
        if (!runningThread) {
            return;
        }
        runOnUiThread(() -> finishLoading(anim));
    }

    private void load() {
        // The list is replaced before the spinner is shown and the thread starts. INVISIBLE keeps
        // the pager's layout space while it is hidden.
        apps = Collections.synchronizedList(new ArrayList<>());

        loadingContainer.setVisibility(View.VISIBLE);
        pager.setVisibility(View.INVISIBLE);

        Animation anim = ViewAnimations.rotate(imgLoading, 360, 1000, true);

        Thread thread = new Thread(() -> loadAppsInBackground(anim));
        thread.start();
    }

    private void setupTabs() {
        TabsPagerAdapter adapter = new TabsPagerAdapter(this);
        TabLayout tabLayout = findViewById(R.id.tabs_layout);
        tabLayout.setTabRippleColor(null);
        pager.setAdapter(adapter);
        // The mediator ties each tab to a pager page and takes its title from setTabTitle.
        new TabLayoutMediator(tabLayout, pager, (tab, position) -> {
            setTabTitle(tab, position);
        }).attach();
    }

    private static void setTabTitle(TabLayout.Tab tab, int position) {
        switch (position) {
            case 0:
                tab.setText(R.string.user);
                break;
            case 1:
                tab.setText(R.string.system);
                break;
        }
    }

    /**
     * Runs under the list lock and starts an uninstall for each checked app. Items are not removed
     * here; they leave the list only when the receiver sees the package removed.
     */
    private void uninstallSelectedApps() {
        synchronized (apps) {
            for (AppItem app : apps) {
                if (app.checked) {
                    String pkgName = app.info.packageName;
                    AppScanner.uninstall(this, pkgName);
                }
            }
        }
    }

    private void uninstallSelectedAppsThreaded() {
        new Thread(this::uninstallSelectedApps).start();
    }

    private void startUninstallThread(View v) {
        uninstallSelectedAppsThreaded();
    }

    /**
     * Counts checked items, e.g. 3 checked out of 40 gives 3.
     */
    private Integer toDeleteNum() {
        int count = 0;

        for (AppItem app : apps) {
            if (app.checked) {
                count++;
            }
        }

        return count;
    }

    /**
     * Sums info.size over checked items, e.g. 12.5 and 3.0 give 15.5, which is passed into the
     * delete_apps string.
     */
    private Double toDeleteSize() {
        double size = 0;

        for (AppItem app : apps) {
            if (app.checked) {
                size += app.info.size;
            }
        }

        return size;
    }

    /**
     * With at least one app checked, it shows a green toolbar with white arrow and title, and
     * setSystemUiVisibility(0) clears the light-status-bar flag so status icons draw light. With
     * none checked, it shows a white toolbar with the light-status-bar flag for dark icons, and
     * the delete button is disabled.
     */
    public void changeViews() {
        if (toDeleteNum() > 0) {
            setToolbarColor("#03cf6e");
            setToolbarArrowColor("#ffffff");
            setStatusBarColor("#00b860");
            getWindow().getDecorView().setSystemUiVisibility(0);

            tvTitle.setText(getString(R.string.selected_apps, toDeleteNum()));
            tvTitle.setTextColor(Color.WHITE);

            btnDelete.setEnabled(true);
            btnDelete.setText(getString(R.string.delete_apps, toDeleteSize()));
        } else {
            setToolbarColor("#FFFFFF");
            setToolbarArrowColor("#000000");
            setStatusBarColor("#f1f2f6");
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            tvTitle.setText(R.string.select_apps);
            tvTitle.setTextColor(Color.parseColor("#1a1a1a"));

            btnDelete.setEnabled(false);
            btnDelete.setText(R.string.delete);
        }
    }

    /**
     * Returns the live shared list, not a copy; callers that loop over it should lock on it.
     */
    public List<AppItem> getApps() {
        return apps;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_manager);

        loadingContainer = findViewById(R.id.loading_container);
        imgLoading = findViewById(R.id.img_loading);
        pager = findViewById(R.id.tabs_pager);
        btnDelete = findViewById(R.id.btn_delete);
        tvTitle = findViewById(R.id.tv_top_title);

        // The pager gets its adapter before load() hides it until the data is ready.
        setupToolbar();
        setupTabs();
        load();

        btnDelete.setOnClickListener((v) -> startUninstallThread(v));
    }

    @Override
    public void onStart() {
        super.onStart();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry "package:" URIs, and without a data scheme the filter would not
        // match them.
        filter.addDataScheme("package");
        registerReceiver(receiver, filter);
    }

    @Override
    public void onStop() {
        unregisterReceiver(receiver);

        super.onStop();
    }

}
