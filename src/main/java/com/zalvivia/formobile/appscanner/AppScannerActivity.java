/*
 * Scans the user-installed apps one at a time on a worker thread, checking each with VirusScanner.
 * Each step posts progress to the UI thread: an animated percent counter and the current app's
 * name. When the scan ends it opens either a success screen or the threat list, then closes
 * itself. The scan's start time is kept in shared preferences for other screens to read.
 */
package com.zalvivia.formobile.appscanner;

import anim.ViewAnimations;

import apps.AppInfo;
import apps.AppScanner;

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

import billing.SessionHolder;

import com.zalvivia.formobile.R;
import com.zalvivia.formobile.SuccessActivity;
import com.zalvivia.formobile.base.ProcessingActivity;

import java.util.ArrayList;

import threats.AppThreat;

import virus.VirusResult;
import virus.VirusScanner;

public class AppScannerActivity extends ProcessingActivity {
    /**
     * Preferences file and key for the last scan start, in milliseconds since the epoch.
     */
    private static final String PREFERENCES = "appscan";
    private static final String KEY_LAST_SCAN_TIME = "last_scan";
    /**
     * Used both as the counter animation length and as the pause between apps, so each counter
     * animation can finish before the next starts.
     */
    private static final int ANIMATION_DURATION = 200;

    private ImageView imgLoading;
    private TextView tvProgress;
    private TextView tvAppInfo;

    private int percent = 0;

    private void animate() {
        ViewAnimations.rotate(imgLoading, 1800, 4000, true);
    }

    /**
     * Returns 0 when no scan has been recorded.
     */
    public static long getScanTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        long time = sp.getLong(KEY_LAST_SCAN_TIME, 0);
        return time;
    }

    public static void setScanTime(Context context, long time) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(KEY_LAST_SCAN_TIME, time);
        // commit writes synchronously, here on the UI thread because scan() runs from onCreate.
        editor.commit();
    }

    private void updateProgressText(ValueAnimator animation) {
        tvProgress.setText(animation.getAnimatedValue().toString() + "%");
    }

    public void animateTextView(int init, int fin) {
        ValueAnimator txtCounter = ValueAnimator.ofInt(init, fin);
        txtCounter.setDuration(ANIMATION_DURATION);

        txtCounter.addUpdateListener(this::updateProgressText);

        txtCounter.start();
    }

    /**
     * Animates from the last shown percent and only then stores the new one, so the next step
     * continues from this value.
     */
    private void updateScanProgress(int percent, int count, int total, AppInfo info) {
        animateTextView(this.percent, percent);
        tvAppInfo.setText(getString(R.string.scan_progress_app_info,
                count, total, info.appName, info.packageName));

        this.percent = percent;
    }

    private void showScanResult(ArrayList<AppThreat> list) {
        if (list.isEmpty()) {
            SuccessActivity.start(this, getString(R.string.no_threats));
        } else {
            Intent intent = new Intent(this, AppThreatActivity.class);
            intent.putExtra(AppThreatActivity.EXTRA_THREATS, list);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Percent is 100*count/total in integer math; with 3 apps, counts 1, 2, 3 give 33, 66, 100.
     * Multiplying first matters, because 1/3*100 would give 0. An empty app list skips the loop
     * and shows the success screen.
     */
    private void scanInBackground() {
        runningThread = true;
        ArrayList<AppInfo> apps = AppScanner.getInstalledApps(this, AppScanner.USER_APPS, true);
        ArrayList<AppThreat> threats = new ArrayList<>();

        int total = apps.size();
        int count = 1;
        for (AppInfo app : apps) {
            if (!runningThread) {
                return;
            }

            int percent = (100 * count / total);
            // Copied into a final local so the posted lambda captures this step's count.
            int current = count;
            runOnUiThread(() -> updateScanProgress(percent, current, total, app));
            VirusResult result = VirusScanner.check(app);
            // A null result means the app matched no threat.
            if (result != null) {
                threats.add(new AppThreat(app, getString(R.string.threat_type, result.threatName)));
            }

            try {
                Thread.sleep(ANIMATION_DURATION);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            count++;
        }

        // Checked again so a scan stopped during the last app shows no result.
        if (!runningThread) {
            return;
        }
        runOnUiThread(() -> showScanResult(threats));
    }

    private void scan(){
        // The time is recorded when the scan starts, not when it ends.
        setScanTime(this, System.currentTimeMillis());
        Thread thread = new Thread(this::scanInBackground);
        thread.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        // Keeps the screen on while the scan runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        imgLoading = findViewById(R.id.img_loading);
        tvProgress = findViewById(R.id.progress_label);
        tvAppInfo = findViewById(R.id.app_info_label);


        setupToolbar();
        setupBanner(this);
        animate();
        scan();
    }

    public void setupBanner(Activity activity) {
        if (!SessionHolder.isSubscribed()) {
        }
    }
    public void setupBannerFragment(Activity activity, View view) {
        if (!SessionHolder.isSubscribed()) {
        }
    }
}
