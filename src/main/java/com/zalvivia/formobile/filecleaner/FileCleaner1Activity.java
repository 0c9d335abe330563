/*
 * First step of a three-screen cleaner: it either measures other apps' external cache, files and
 * media folders or, on Android 11 and later, hands off to the system's clear-app-cache screen. On
 * the scan path, scanFiles runs on a worker thread and builds a StorageUtils.FolderScan. It then
 * posts animateTextView to the main thread, and the end of that animation starts
 * FileCleaner2Activity with the folder list and byte counts. On the Android 11 path, animateDummy
 * shows a timed percentage and then launches ACTION_CLEAR_APP_CACHE. onActivityResult turns that
 * result into a success screen or a plain finish. Both paths record the start time in private
 * preferences.
 */
package com.zalvivia.formobile.filecleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.os.BuildCompat;

import anim.ViewAnimations;
import apps.AppInfo;
import apps.AppScanner;
import billing.SessionHolder;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.zalvivia.formobile.R;
import com.zalvivia.formobile.SuccessActivity;
import com.zalvivia.formobile.StorageUtils;
import com.zalvivia.formobile.base.ProcessingActivity;

import java.io.File;
import java.util.ArrayList;

public class FileCleaner1Activity extends ProcessingActivity {

    /**
     * Request code that onActivityResult matches for the system clear-cache screen started at the
     * end of animateDummy.
     */
    private static final int CLEAR_CACHE_REQUEST = 235;
    /**
     * Preferences file and key holding the last scan start time in epoch milliseconds, written by
     * setScanTime and read by getScanTime.
     */
    private static final String PREFERENCES = "filecleaner";
    private static final String KEY_LAST_SCAN_TIME = "last_scan";

    public ImageView imgLoading;
    public ShimmerFrameLayout container;
    private TextView tvProgress;

    /**
     * Runs scanFiles synchronously on whatever thread calls it; scan() is the path that moves that
     * work off the main thread.
     */
    public static void runScanWork(FileCleaner1Activity activity) {
        activity.scanFiles();
    }

    /**
     * Shows the animator's current integer as megabytes; called once per animation frame through
     * animateTextView's update listener.
     */
    private void updateTextProgress(ValueAnimator animator) {
        tvProgress.setText(animator.getAnimatedValue().toString() + "MB");
    }

    /**
     * Same as updateTextProgress but with a percent sign, for the 0 to 100 count of animateDummy.
     */
    private void updateDummyProgress(ValueAnimator animator) {
        tvProgress.setText(animator.getAnimatedValue().toString() + "%");
    }

    /**
     * Runs on the worker thread started by scan(), so it touches views only through the
     * main-looper post at its end.
     */
    private void scanFiles() {
        String selfId = getPackageName();

        // This app's own external cache, files and media directories, one entry per storage
        // volume; an entry can be null for a volume that is unavailable, hence the null checks
        // below.
        File[] cachesRemovable = getExternalCacheDirs();
        File[] filesRemovable = getExternalFilesDirs(null);
        File[] mediaRemovable = getExternalMediaDirs();
        ArrayList<AppInfo> apps = AppScanner.getInstalledApps(this, AppScanner.ALL_APPS, true);
        StorageUtils.FolderScan folderScan = new StorageUtils.FolderScan();

        // Swap this app's package name in its own external dirs for each scanned app's one
        for (AppInfo app : apps) {
            String name = app.packageName;
            for (File file : cachesRemovable) {
                if (file == null) continue;
                // replace swaps every occurrence, so for example .../Android/data/<own
                // package>/cache becomes .../Android/data/<scanned package>/cache; a folder that
                // does not exist for that app is skipped.
                String path = file.getAbsolutePath().replace(selfId, name);

                File f = new File(path);
                if (f.exists()) {
                    StorageUtils.FileSize size = new StorageUtils.FileSize(f);
                    // Empty folders are left out, so they are neither listed for deletion nor
                    // counted.
                    if (size.size > 0) {
                        folderScan.entries.add(size);
                        // Only cache-folder bytes go into totalBytes, which step two shows as the
                        // cache size.
                        folderScan.totalBytes += size.size;
                    }
                }
            }
            for (File file : filesRemovable) {
                if (file == null) continue;
                String path = file.getAbsolutePath().replace(selfId, name);

                File f = new File(path);
                if (f.exists()) {
                    StorageUtils.FileSize size = new StorageUtils.FileSize(f);
                    if (size.size > 0) {
                        folderScan.entries.add(size);
                        // Files and media folder bytes are summed into itemCount, which step two
                        // shows as the files size, so it holds bytes rather than a count.
                        folderScan.itemCount += size.size;
                    }
                }
            }
            for (File file : mediaRemovable) {
                if (file == null) continue;
                String path = file.getAbsolutePath().replace(selfId, name);

                File f = new File(path);
                if (f.exists()) {
                    StorageUtils.FileSize size = new StorageUtils.FileSize(f);
                    if (size.size > 0) {
                        folderScan.entries.add(size);
                        folderScan.itemCount += size.size;
                    }
                }
            }
        }

        // Decimal megabytes, truncated: 250,000,000 cache bytes plus 50,000,000 other bytes gives
        // 300.
        int targetValue = (int) ((folderScan.totalBytes + folderScan.itemCount) / 1000000);
        // View work must happen on the main thread, so the count-up is posted to the main looper,
        // starting after a one-second delay.
        new Handler(Looper.getMainLooper()).postDelayed(() -> animateTextView(0, targetValue, folderScan), 1000);
    }

    /**
     * Chooses the path by API level: from Android 11 on it never scans and goes to the system
     * clear-cache screen if one handles the intent, otherwise it closes; before that it scans once
     * storage permission is held.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558441);

        imgLoading = findViewById(R.id.imgLoading);
        tvProgress = findViewById(R.id.tvProgress);
        container = findViewById(2131363191);

        setupToolbar();
        setupBanner(this);
        animate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || BuildCompat.isAtLeastR()) {
            Intent intent = new Intent(StorageManager.ACTION_CLEAR_APP_CACHE);
            // resolveActivity returns null when no installed activity handles the action, in which
            // case the screen simply closes.
            if (intent.resolveActivity(getPackageManager()) != null) {

                setScanTime(this, System.currentTimeMillis());
                animateDummy();

            } else {
                finish();
            }
        } else {

            // When this returns false no scan starts here; it starts only from
            // onRequestPermissionsResult after a grant.
            if (!StorageUtils.requestStoragePermission(this)) {
                return;
            }

            setScanTime(this, System.currentTimeMillis());
            scan();

        }
    }

    private void animate() {
        ViewAnimations.rotate(imgLoading, 2160, 3000, true);
    }

    /**
     * Starts scanFiles on a new, unreferenced thread so directory sizing does not block the main
     * thread.
     */
    private void scan() {
        Thread thread = new Thread(() -> scanFiles());
        thread.start();
    }

    /**
     * Returns 0 when no scan time has been stored yet.
     */
    public static long getScanTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getLong(KEY_LAST_SCAN_TIME, 0L);
    }

    public static void setScanTime(Context context, long time) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(KEY_LAST_SCAN_TIME, time);
        // commit writes synchronously, so the value is stored before the caller continues.
        editor.commit();
    }

    public static void onTextAnimationUpdate(FileCleaner1Activity activity, ValueAnimator animation) {
        activity.updateTextProgress(animation);
    }

    public static void onDummyAnimationUpdate(FileCleaner1Activity activity, ValueAnimator animation) {
        activity.updateDummyProgress(animation);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 124 is the storage-permission request; a denial closes the screen instead of scanning.
        if (requestCode == 124) {
            // An interrupted request delivers no results
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                finish();
                return;
            }
            scan();
        }
    }

    public void setupBanner(Activity activity) {
        if (!SessionHolder.isSubscribed()) {
        }
    }

    public void setupBannerFragment(Activity activity, View container) {
        if (!SessionHolder.isSubscribed()) {
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Whatever the system clear-cache screen returns, this screen closes; only RESULT_OK first
        // opens the success screen.
        if (requestCode == CLEAR_CACHE_REQUEST) {

            if (resultCode == RESULT_OK) SuccessActivity.start(this, getString(2131951937));

            finish();

        } else if (requestCode == 125) {

            // For request 125 the clear-cache path continues only if all-files access is now
            // granted and a system screen can take ACTION_CLEAR_APP_CACHE; otherwise the screen
            // closes.
            if (Environment.isExternalStorageManager()) {

                Intent intent = new Intent(StorageManager.ACTION_CLEAR_APP_CACHE);

                if (intent.resolveActivity(getPackageManager()) != null) {

                    animateDummy();

                } else {
                    finish();
                }

            } else {

                finish();

            }

        }
    }

    /**
     * Counts tvProgress from n to size megabytes over 1.5 seconds, then stops the shimmer after
     * 300 ms and, 700 ms after the end, replaces this screen with FileCleaner2Activity.
     */
    public void animateTextView(int n, int size, StorageUtils.FolderScan folderScan) {
        ValueAnimator animator = ValueAnimator.ofInt(n, size);
        animator.setDuration(1500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());

        animator.addUpdateListener(animation -> {
            FileCleaner1Activity.onTextAnimationUpdate(this, animation);
        });

        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                Handler h = new Handler(Looper.getMainLooper());
                h.postDelayed(() -> container.stopShimmer(), 300);
                h.postDelayed(() -> {
                    Intent intent = new Intent(FileCleaner1Activity.this, FileCleaner2Activity.class);
                    // Step two receives the scanned folder paths plus raw byte totals: cache bytes
                    // under KEY_CACHE and files-and-media bytes under KEY_FILES.
                    intent.putStringArrayListExtra("KEY_DIRS", StorageUtils.getFullScanPathFiles(folderScan.entries));
                    intent.putExtra("KEY_CACHE", folderScan.totalBytes);
                    intent.putExtra("KEY_FILES", folderScan.itemCount);
                    startActivity(intent);

                    finish();
                    // overridePendingTransition must follow startActivity or finish to apply to
                    // this transition.
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }, 700);
            }
        });
        animator.start();
    }

    /**
     * Timed 0 to 100 percent count over ten seconds that reflects no measured work; at its end, on
     * Android 11 and later, it opens the system clear-cache screen for a result, or closes if no
     * screen handles it.
     */
    public void animateDummy() {
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(10000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());

        animator.addUpdateListener(animation -> {
            FileCleaner1Activity.onDummyAnimationUpdate(this, animation);
        });

        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                Handler h = new Handler(Looper.getMainLooper());

                h.postDelayed(() -> container.stopShimmer(), 300);

                h.postDelayed(() -> {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || BuildCompat.isAtLeastR()) {
                        Intent intent = new Intent(StorageManager.ACTION_CLEAR_APP_CACHE);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivityForResult(intent, CLEAR_CACHE_REQUEST);
                        } else {
                            finish();
                        }
                    }

                }, 700);
            }
        });
        animator.start();
    }
}
