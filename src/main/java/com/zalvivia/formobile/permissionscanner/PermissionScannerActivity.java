/*
 * Scans user-installed apps for dangerous permissions, showing per-app progress, then hands the
 * findings to a result screen. onCreate keeps the screen on, starts the spinning loader and
 * launches a worker thread. That thread walks the app list, posts one progress update per app to
 * the UI thread and records a PermissionScanResult for each app AppScanner flags, sleeping 200 ms
 * between apps. If runningThread is still set after the loop, the UI thread opens the success
 * screen or PermissionThreatActivity and finishes this one.
 */
package com.zalvivia.formobile.permissionscanner;

import anim.ViewAnimations;

import apps.AppInfo;
import apps.AppScanner;
import apps.PermissionThreat;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvivia.formobile.R;
import com.zalvivia.formobile.SuccessActivity;
import com.zalvivia.formobile.base.ProcessingActivity;

import billing.SessionHolder;

import java.util.ArrayList;

import scan.PermissionScanResult;

public class PermissionScannerActivity extends ProcessingActivity {
    private static final String PREFERENCES = "permission_scanner";
    private static final String KEY_LAST_SCAN_TIME = "last_scan";
    /**
     * Used both as the text animation length and as the per-app sleep, so each count-up roughly
     * finishes before the next update arrives.
     */
    private static final int ANIMATION_DURATION = 200;
    private ImageView imgLoading;
    private TextView tvProgress;
    private TextView tvAppInfo;
    /**
     * Last percentage shown; only touched on the UI thread, so each animation starts where the
     * previous one stopped.
     */
    private int percent;

    public PermissionScannerActivity() {
        percent = 0;
    }

    private void animate() {
        ViewAnimations.rotate(imgLoading, 1800, 4000, true);
    }

    public void animateTextView(int initialValue, int finalValue) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(initialValue, finalValue);
        valueAnimator.setDuration(ANIMATION_DURATION);
        valueAnimator.addUpdateListener((animation) -> PermissionScannerActivity.updateProgressText(PermissionScannerActivity.this, animation));
        valueAnimator.start();
    }

    private static void updateProgressText(PermissionScannerActivity activity, ValueAnimator valueAnimator) {
        activity.updateProgress(valueAnimator);
    }

    private void updateProgress(ValueAnimator valueAnimator) {
        this.tvProgress.setText(valueAnimator.getAnimatedValue().toString() + "%");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_scanner);
        // Keeps the display awake for the whole paced scan, which takes at least 200 ms per app.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        imgLoading = findViewById(R.id.img_loading);
        this.tvProgress = this.findViewById(R.id.tv_progress);
        this.tvAppInfo = this.findViewById(R.id.tv_app_info);
        setupToolbar();
        setupBanner(this);
        animate();
        scan();
    }

    private void scan() {
        PermissionScannerActivity.setScanTime(this, System.currentTimeMillis());
        (new Thread(() -> PermissionScannerActivity.runScan(PermissionScannerActivity.this))).start();
    }

    private static void runScan(PermissionScannerActivity activity) {
        activity.scanApps();
    }

    private void scanApps() {
        runningThread = true;
        // Starts at 1 so the first app reads "1 of N" and the last reaches 100%; for 4 apps the
        // values are 25, 50, 75, 100.
        int count = 1;
        ArrayList<AppInfo> apps = AppScanner.getInstalledApps(this, AppScanner.USER_APPS, true);
        ArrayList<PermissionScanResult> threats = new ArrayList();
        // With no apps the loop never runs, so the division below is not reached and an empty list
        // leads to the success screen.
        int total = apps.size();
        for (AppInfo app : apps) {
            // Clearing runningThread from elsewhere stops the walk; the check after the loop then
            // skips showing any result.
            if (!runningThread) break;
            // Integer division truncates: for 3 apps this gives 33, 66, 100.
            int percent = count * 100 / total;
            // The lambda needs an effectively final copy, since count changes on every pass.
            int finalCount = count;
            runOnUiThread(() -> updateScanProgress(percent, finalCount, total, app));
            if (AppScanner.hasDangerousPermissions(app)) {
                ArrayList<PermissionThreat> appThreats = AppScanner.getDangerousPermissions(app);
                threats.add(new PermissionScanResult(app, appThreats));
            }
            // Paces the scan; an interrupt is ignored and the loop carries on.
            try {
                Thread.sleep(ANIMATION_DURATION);
            } catch (InterruptedException e) {
            }
            count++;
        }
        if (!runningThread) return;
        runOnUiThread(() -> PermissionScannerActivity.showResult(PermissionScannerActivity.this, threats));
    }

    private void updateScanProgress(int newPercent, int count, int total, AppInfo appInfo) {
        // Animates from the previously shown value, then stores the new one for the next call.
        animateTextView(percent, newPercent);
        tvAppInfo.setText(getString(R.string.scanning_app_and_no_of_total, count, total, appInfo.appName, appInfo.packageName));
        percent = newPercent;
    }

    private static void showResult(PermissionScannerActivity activity, ArrayList threats) {
        activity.displayResult(threats);
    }

    /**
     * The list goes out as a Serializable extra, so its PermissionScanResult elements have to be
     * serializable to reach PermissionThreatActivity.
     */
    private void displayResult(ArrayList threats) {
        if (threats.isEmpty()) {
            SuccessActivity.start(this, getString(R.string.no_threats));
        } else {
            Intent activity = new Intent(this, PermissionThreatActivity.class);
            activity.putExtra(PermissionThreatActivity.EXTRA_THREATS, threats);
            startActivity(activity);
        }
        // Finishing in both branches means back from the result screen does not return to the
        // scanner.
        finish();
    }

    public static long getScanTime(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getLong(KEY_LAST_SCAN_TIME, 0);
    }

    /**
     * Uses its own preferences file, separate from the memory cleaner's, though both use the same
     * key name.
     */
    public static void setScanTime(Context context, long time) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();

        prefs.putLong(KEY_LAST_SCAN_TIME, time);
        prefs.commit();
    }

    public void setupBanner(Activity activity) {
        if (!SessionHolder.isSubscribed()) {
        }
    }

    public void setupBannerFragment(Activity activity, View container) {
        if (!SessionHolder.isSubscribed()) {
        }
    }

}
