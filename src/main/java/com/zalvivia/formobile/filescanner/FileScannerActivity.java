/*
 * Scans readable and writable files on external storage on a worker thread, then opens either a
 * success screen or the threat list. The scan starts from onCreate when permission is already
 * held, or later from one of the two permission callbacks. scan() records the start time in
 * preferences before it spawns the thread. The worker first collects files breadth-first, then
 * checks each one with VirusScanner, posts progress to the main thread, and hands the threats
 * found to showScanResult. The inherited runningThread flag is checked before each file and again
 * before results are shown, so clearing it abandons the scan without opening a result screen.
 */
package com.zalvivia.formobile.filescanner;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import billing.SessionHolder;

import com.zalvivia.formobile.R;
import com.zalvivia.formobile.SuccessActivity;
import com.zalvivia.formobile.StorageUtils;
import com.zalvivia.formobile.base.ProcessingActivity;

import anim.ViewAnimations;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import virus.ThreatItem;
import virus.VirusResult;
import virus.VirusScanner;

public class FileScannerActivity extends ProcessingActivity {
    /**
     * Preference file and key that hold the last scan start time in milliseconds; getScanTime
     * returns 0 when no scan was ever recorded.
     */
    private static final String PREFERENCES = "filescan";
    private static final String KEY_LAST_SCAN_TIME = "last_scan";
    /**
     * Serves as both the per-file pause on the worker thread and the length of each counter
     * animation, so each animation roughly fits within the pause before the next file's update.
     */
    private static final int ANIMATION_DURATION = 10;

    private ImageView imgLoading;
    private TextView tvFileInfo;
    private TextView tvProgress;
    /**
     * Last percentage shown. It is read and written only inside main-thread runnables, so each
     * animation starts where the previous one ended.
     */
    private int percent = 0;

    public static long getScanTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getLong(KEY_LAST_SCAN_TIME, 0);
    }

    private void animate() {
        ViewAnimations.rotate(imgLoading, 1800, 4000, true);
    }

    /**
     * Scan files
     */
    private void scan() {
        // The time is stored when the scan starts rather than when it finishes, so a scan that is
        // stopped midway still updates it.
        setScanTime(this, System.currentTimeMillis());
        new Thread(this::scanFilesInBackground).start();
    }

    /**
     * background scan for files
     */
    private void scanFilesInBackground() {
        runningThread = true;  // Mark thread as running

        // Get storage directory
        File rootDir = Environment.getExternalStorageDirectory();

        // Get files list for scanning
        ArrayList<File> filesList = new ArrayList<>();
        // listFiles returns null when the root can't be listed. The file list then stays empty,
        // and an unstopped scan goes straight to the success screen.
        File[] rootFiles = rootDir.listFiles();
        if (rootFiles != null) {
            // Breadth-first walk: a directory is expanded into the queue and is not itself added,
            // and child lists that come back null are skipped.
            LinkedList<File> queue = new LinkedList<>(Arrays.asList(rootFiles));
            while (!queue.isEmpty()) {
                File file = queue.remove();
                // Walk into directories except DCIM
                if (file.isDirectory() && !file.getName().equals(Environment.DIRECTORY_DCIM)) {
                    File[] children = file.listFiles();
                    if (children != null) {
                        queue.addAll(Arrays.asList(children));
                    }
                    continue;
                }
                // Only entries the app can both read and write are kept. A directory named DCIM
                // also reaches this check, because it is not expanded above.
                if (file.canRead() && file.canWrite()) {
                    filesList.add(file);
                }
            }
        }

        // Start scanning files
        ArrayList<ThreatItem> threats = new ArrayList<>();
        // With an empty list the loop never runs, so the percent division below never has a zero
        // total.
        int total = filesList.size();
        int i = 1;
        for (File file : filesList) {
            // Stop scanning if thread is stopped
            if (!runningThread) return;

            // Update views in main thread
            int newPercent = i * 100 / total;
            // The percent uses integer division: file 3 of 7 gives 300 / 7 = 42, and the last file
            // always gives 100. number copies i because the lambda needs an effectively final
            // value.
            int number = i;
            runOnUiThread(() -> {
                animateTextView(percent, newPercent);
                tvFileInfo.setText(getString(R.string.scan_file_info, number, total, file));
                // percent is updated after the animation starts, so the next posted update
                // animates from this value.
                percent = newPercent;
            });

            // A null result means the file is clean. Otherwise the file and the reported threat
            // name become one ThreatItem.
            VirusResult result = VirusScanner.scanFile(file);
            if (result != null) {
                ThreatItem item = new ThreatItem(file, result.threatName);
                threats.add(item);
            }

            // Sleep a little
            try {
                // The pause paces the progress updates. An interrupt is only logged, and the loop
                // moves on to the next file.
                Thread.sleep(ANIMATION_DURATION);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            i++;
        }

        // Stop showing result if thread is stopped
        if (!runningThread) return;

        // The threats are posted to the main thread, where showScanResult picks the next screen
        // and finishes this one.
        runOnUiThread(() -> showScanResult(threats));
    }

    /**
     * Process and show scan result
     *
     * @param threats List of threats detected
     */
    private void showScanResult(ArrayList<ThreatItem> threats) {
        if (threats.isEmpty()) {
            // Nothing is detected
            SuccessActivity.start(this, getString(R.string.storage_safe));
        } else {
            // Start ThreatActivity when something is detected
            Intent intent = new Intent(this, FileThreatActivity.class);
            // The list is sent as a Serializable extra under the same key that FileThreatActivity
            // reads as EXTRA_THREATS.
            intent.putExtra("threats", threats);
            startActivity(intent);
        }
        finish();  // No need for this screen anymore
    }

    public static void setScanTime(Context context, long time) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_LAST_SCAN_TIME, time);
        // commit writes synchronously, so the stored time is in place before scan() starts the
        // worker thread.
        editor.commit();
    }

    public void animateTextView(int from, int to) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.setDuration(ANIMATION_DURATION);
        // On each animation frame, the current integer plus a percent sign is written into
        // tvProgress.
        valueAnimator.addUpdateListener(animation -> updateProgressText(animation));
        valueAnimator.start();
    }

    private void updateProgressText(ValueAnimator animation) {
        tvProgress.setText(animation.getAnimatedValue().toString() + "%");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All-files access request
        if (requestCode == 125) {
            // For request code 125, the outcome is read from isExternalStorageManager rather than
            // from resultCode; without that access the screen closes.
            if (Environment.isExternalStorageManager()) {
                scan();  // Scan if we have permission
            } else {
                finish();  // Can't do anything
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning2);
        // Keeps the display on while this activity is in front, so the scan progress stays
        // visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupToolbar();  // Initialize toolbar
        setupBanner(this);  // Initialize banner ad
        imgLoading = findViewById(R.id.imgLoading);
        tvProgress = findViewById(R.id.tvProgressText);
        tvFileInfo = findViewById(R.id.tvFileInfo);
        animate();

        // Ask permissions and scan
        if (StorageUtils.requestStoragePermission(this)) {
            // When requestStoragePermission returns false, scan() is reached only through
            // onRequestPermissionsResult or onActivityResult.
            scan();  // Scan if we already have permission
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Storage permission request
        if (requestCode == 124) {
            // An empty grantResults array counts as a denial. Only the first permission's result
            // decides whether the scan runs.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                finish();  // Can't do anything without permission
            } else {
                scan();
            }
        }
    }

    public void setupBanner(Activity activity) {
        if (!SessionHolder.isSubscribed()) {
        }
    }

    public void setupBannerFragment(Activity activity, View bannerFragment) {
        if (!SessionHolder.isSubscribed()) {
        }
    }
}
