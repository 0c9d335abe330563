/*
 * Runs a four-stage protection sequence on a worker thread and ends on a threat screen or a
 * success screen. Stage one checks each user app with VirusScanner. After it, background processes
 * of all apps are killed, and fixed 1500 ms progress animations mark stages two and three done.
 * The last stage checks user apps for dangerous permissions. UI changes are posted to the main
 * thread while sleeps on the worker pace them, and both scanners stop early when the inherited
 * runningThread flag is cleared. A scanner that finds threats starts its result screen, clears the
 * flag and returns true, so no success screen follows.
 */
package com.zalvivia.formobile.fulltest;

import apps.AppInfo;
import apps.AppScanner;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import anim.ViewAnimations;

import com.zalvivia.formobile.R;
import com.zalvivia.formobile.SuccessActivity;
import com.zalvivia.formobile.appscanner.AppThreatActivity;
import com.zalvivia.formobile.base.ProcessingActivity;
import com.zalvivia.formobile.permissionscanner.PermissionThreatActivity;

import threats.AppThreat;

import scan.PermissionScanResult;

import virus.VirusResult;
import virus.VirusScanner;

import java.util.ArrayList;

public class FullTestActivity extends ProcessingActivity {
    /**
     * A preference file separate from the file scanner's, so each screen keeps its own last-scan
     * time.
     */
    private static final String PREFERENCES = "full_protection";
    private static final String KEY_LAST_SCAN_TIME = "last_scan";
    /**
     * Per-app pause and length of each per-app counter animation in both scanning stages.
     */
    private static final int ANIMATION_DURATION = 200;

    /**
     * Percent last shown by a scanning stage. It is changed only on the main thread, so each
     * animation continues from the previous one.
     */
    private int percent = 0;

    private TextView tvProgress;

    private ImageView imgCenter;
    private ImageView imgLoading;

    private CheckBox chkStatus1;
    private CheckBox chkStatus2;
    private CheckBox chkStatus3;
    private CheckBox chkStatus4;

    private RelativeLayout contStatus1;
    private RelativeLayout contStatus2;
    private RelativeLayout contStatus3;
    private RelativeLayout contStatus4;

    private TextView tvStatus1;
    private TextView tvStatus2;
    private TextView tvStatus3;
    private TextView tvStatus4;

    public static long getScanTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getLong(KEY_LAST_SCAN_TIME, 0);
    }

    public static void setScanTime(Context context, long time) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_LAST_SCAN_TIME, time);
        editor.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_protection);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupToolbar();  // Initialize toolbar
        imgLoading = findViewById(R.id.imgLoading);
        imgCenter = findViewById(R.id.imgCenter);

        tvProgress = findViewById(R.id.tvProgressText);
        tvStatus1 = findViewById(R.id.tvStatus1);
        tvStatus2 = findViewById(R.id.tvStatus2);
        tvStatus3 = findViewById(R.id.tvStatus3);
        tvStatus4 = findViewById(R.id.tvStatus4);

        chkStatus1 = findViewById(R.id.chkStatus1);
        chkStatus2 = findViewById(R.id.chkStatus2);
        chkStatus3 = findViewById(R.id.chkStatus3);
        chkStatus4 = findViewById(R.id.chkStatus4);

        contStatus1 = findViewById(R.id.contStatus1);
        contStatus2 = findViewById(R.id.contStatus2);
        contStatus3 = findViewById(R.id.contStatus3);
        contStatus4 = findViewById(R.id.contStatus4);

        setStatusBarColor("#00b860");
        animate();
        scan();
    }

    private void animate() {
        ViewAnimations.rotate(imgLoading, 1800, 4000, true);
    }

    private void scan() {
        setScanTime(this, System.currentTimeMillis());
        // The start time is saved before the worker starts, even if the sequence is later stopped.
        new Thread(() -> runFullScan()).start();
    }

    private void runFullScan() {
        runningThread = true;

        // Wait a little
        sleep(1000);

        // Scan apps for virus
        // A stopped scan (the flag cleared) ends the sequence too.
        if (scanForViruses() || !runningThread) return;
        // Reached only when no virus was found and the flag is still set.
        runOnUiThread(() -> showVirusScanDone());

        // Wait a little
        sleep(1000);

        // Kill processes
        killProcesses();
        // The counter animates from 0 to 100 over 1500 ms while the worker sleeps for the same
        // time. The stage is marked done as the counter reaches 100.
        runOnUiThread(() -> animateAppProgress());
        sleep(1500);
        runOnUiThread(() -> showAppScanDone());

        // Wait a little
        sleep(1000);

        runOnUiThread(() -> animateVirusProgress());
        sleep(1500);
        runOnUiThread(() -> showPermissionScanDone());

        // Wait a little
        sleep(1000);

        // Scan apps for permissions, counting up from 0 again
        runOnUiThread(() -> percent = 0);
        // percent was reset through the main-thread queue, ahead of every update this scan posts,
        // so counting starts from 0. Success follows only when no permission threat was found and
        // the flag is still set; the activity finishes either way.
        if (!scanForPermissions() && runningThread) {
            runOnUiThread(() -> showPermissionStatusDone());

            // Detected nothing
            sleep(1000);

            // Show success screen
            runOnUiThread(() -> showSuccess());
        }

        // Nothing to do anymore
        finish();
    }

    /**
     * Pauses the worker thread. An interrupt is swallowed, so the pause just ends early and the
     * sequence continues.
     */
    private void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }

    private void animateAppProgress() {
        animateTextView(0, 100, 1500);
    }

    private void animateVirusProgress() {
        animateTextView(0, 100, 1500);
    }

    private void killProcesses() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        // Get running apps
        ArrayList<AppInfo> appList = AppScanner.getInstalledApps(this, AppScanner.ALL_APPS, true);
        for (AppInfo app : appList) {
            // Each package from the ALL_APPS list is passed to killBackgroundProcesses. This stage
            // produces no result and does not check runningThread.
            am.killBackgroundProcesses(app.packageName);
        }
    }

    private boolean scanForPermissions() {
        // Get list of installed apps
        ArrayList<AppInfo> appList = AppScanner.getInstalledApps(this, AppScanner.USER_APPS, true);

        // Scan apps for permissions
        ArrayList<PermissionScanResult> threats = new ArrayList<>();
        int total = appList.size();
        int i = 1;
        for (AppInfo app : appList) {
            // Only run if thread is not stopped
            if (!runningThread) return false;

            // Update view in main thread
            int newPercent = i * 100 / total;
            // The percent uses integer division: app 2 of 3 gives 200 / 3 = 66. An empty app list
            // skips the loop, so total is never used as a divisor.
            runOnUiThread(() -> updatePermissionProgress(newPercent, app));

            // Check for risky permissions
            if (AppScanner.hasDangerousPermissions(app)) {
                // Only apps flagged by hasDangerousPermissions are kept, each paired with the list
                // of those permissions.
                threats.add(new PermissionScanResult(app, AppScanner.getDangerousPermissions(app)));
            }

            // Sleep a little
            try {
                Thread.sleep(ANIMATION_DURATION);
            } catch (InterruptedException e) {
            }
            i++;
        }

        // Only run if thread is not stopped
        if (!runningThread) return false;

        // Process permission scan result
        if (threats.isEmpty()) {
            // Nothing detected
            return false;
        } else {
            // Some threats are detected
            Intent intent = new Intent(this, PermissionThreatActivity.class);
            // Threats are sent as a Serializable extra. Clearing the flag here also makes
            // runFullScan skip the success stage.
            intent.putExtra("threats", threats);
            startActivity(intent);
            finish();
            runningThread = false;
            return true;
        }
    }

    private void updatePermissionProgress(int newPercent, AppInfo app) {
        // Animates from the last shown percent to the new one and names the current app in the
        // fourth status row.
        animateTextView(percent, newPercent, ANIMATION_DURATION);
        tvStatus4.setText(getString(R.string.app_scan_file_info, app.packageName));
        percent = newPercent;
    }

    private boolean scanForViruses() {
        // Get list of installed apps
        ArrayList<AppInfo> appList = AppScanner.getInstalledApps(this, AppScanner.USER_APPS, true);

        // Scan apps for virus
        ArrayList<AppThreat> threats = new ArrayList<>();
        int total = appList.size();
        int i = 1;
        for (AppInfo app : appList) {
            // Only run if thread is not stopped
            if (!runningThread) return false;

            // Update views in main thread
            int newPercent = i * 100 / total;
            // Same progress pattern as the permission stage, but the app name goes into the first
            // status row.
            runOnUiThread(() -> {
                animateTextView(percent, newPercent, ANIMATION_DURATION);
                tvStatus1.setText(getString(R.string.app_scan_file_info, app.packageName));
                percent = newPercent;
            });

            VirusResult result = VirusScanner.check(app);
            if (result != null) {
                // A non-null result marks the app, and the threat name is wrapped in the
                // app_threat string for display.
                AppThreat appThreat = new AppThreat(app, getString(R.string.app_threat, result.threatName));
                threats.add(appThreat);
            }

            // Sleep a little
            try {
                Thread.sleep(ANIMATION_DURATION);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            i++;
        }

        // Only run if thread is not stopped
        if (!runningThread) return false;

        // Process scan result
        if (threats.isEmpty()) {
            // No virus detected
            return false;
        } else {
            // Some threats are detected
            // Start ThreatActivity when something is detected
            Intent intent = new Intent(this, AppThreatActivity.class);
            intent.putExtra("threats", threats);
            startActivity(intent);
            finish();
            // The flag is cleared after the threat screen starts, and true is returned, so
            // runFullScan returns before stage two.
            runningThread = false;
            return true;
        }
    }

    /**
     * Success
     */
    private void showSuccess() {
        SuccessActivity.start(this, getString(R.string.full_protected));
    }

    public void animateTextView(int from, int to, int duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(animation -> updateProgressText(animation));
        valueAnimator.start();
    }

    private void updateProgressText(ValueAnimator animation) {
        tvProgress.setText(animation.getAnimatedValue().toString() + "%");
    }

    private void showVirusScanDone() {
        // Marks row one done with a tick and a green background, resets the counter text, and sets
        // row two to its recovering text.
        tvProgress.setText("0%");
        tvStatus1.setText(R.string.your_device_is_safe);
        chkStatus1.setChecked(true);
        contStatus1.setBackgroundColor(Color.parseColor("#03cf6e"));
        tvStatus2.setText(R.string.recovering_device);
        imgCenter.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_clean_activated, getTheme()));
    }

    private void showAppScanDone() {
        // Marks row two done the same way and sets row three to its recovering text before stage
        // three's animation.
        tvProgress.setText("0%");
        tvStatus2.setText(R.string.your_device_is_recovered);
        chkStatus2.setChecked(true);
        contStatus2.setBackgroundColor(Color.parseColor("#03cf6e"));
        tvStatus3.setText(R.string.recovering_device);
        imgCenter.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_apps, getTheme()));
    }

    private void showPermissionStatusDone() {
        // Marks row four done, replacing the last app name shown by updatePermissionProgress.
        tvStatus4.setText(R.string.your_device_is_safe);
        chkStatus4.setChecked(true);
        contStatus4.setBackgroundColor(Color.parseColor("#03cf6e"));
    }

    private void showPermissionScanDone() {
        // Marks row three done; row four's text is left for the permission stage to fill with app
        // names.
        tvProgress.setText("0%");
        tvStatus3.setText(R.string.your_device_is_recovered);
        chkStatus3.setChecked(true);
        contStatus3.setBackgroundColor(Color.parseColor("#03cf6e"));
        imgCenter.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_permission_activated, getTheme()));
    }
}
