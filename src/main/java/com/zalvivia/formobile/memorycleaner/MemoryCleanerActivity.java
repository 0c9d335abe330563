/*
 * Kills other apps' background processes, then shows an animated 0–100% readout. onCreate binds
 * the views and sets the icon and texts from the "type" extra. It then records the scan time and
 * starts a worker thread. That thread spins the loader on the UI thread and asks ActivityManager
 * to kill background processes for each app AppScanner returns. It then posts to the main-thread
 * handler, which animates the percentage one second later. When that animation ends, the shimmer
 * starts and the banner fragment setup runs.
 */
package com.zalvivia.formobile.memorycleaner;

import anim.ViewAnimations;

import apps.AppInfo;
import apps.AppScanner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import billing.SessionHolder;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.zalvivia.formobile.R;
import com.zalvivia.formobile.base.ProcessingActivity;

import java.util.List;

public class MemoryCleanerActivity extends ProcessingActivity {

    /**
     * Shimmer layout started once the progress animation ends; also handed to setupBannerFragment
     * as the banner's container.
     */
    public ShimmerFrameLayout container;
    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_RAM = "ram";
    public static final String TYPE_BOOSTER = "booster";
    public static final String TYPE_COOLER = "cooler";
    private static final String PREFERENCES = "memorycleaner";
    private static final String KEY_LAST_SCAN_TIME = "last_scan";
    public String mType = TYPE_RAM;
    private TextView tvToolbar;
    private Handler handler;
    private ImageView imgCenter;
    public ImageView imgLoading;
    private TextView tvStatus;
    public TextView tvProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_cleaner);
        setupToolbar();

        // Bound to the main looper, so runnables posted from the worker thread in cleanMemory
        // still run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        imgLoading = findViewById(R.id.img_loading);
        imgCenter = findViewById(R.id.img_center);
        container = findViewById(R.id.container);
        tvProgress = findViewById(R.id.tv_progress);
        tvStatus = findViewById(R.id.tv_status);
        tvToolbar = findViewById(R.id.tv_toolbar);

        mType = getIntent().getStringExtra(EXTRA_TYPE);

        // Needed before the switch: switching on a null String throws NullPointerException. An
        // unknown string matches no case and leaves the layout's own icon and texts.
        if (mType == null) mType = TYPE_RAM;

        switch (mType) {
            case TYPE_COOLER:
                imgCenter.setImageDrawable(getDrawable(R.drawable.ic_null_temp));
                tvStatus.setText(R.string.status_cooler);
                tvToolbar.setText(R.string.phone_cooler);
                break;
            case TYPE_BOOSTER:
                imgCenter.setImageDrawable(getDrawable(R.drawable.ic_null_boost));
                tvStatus.setText(R.string.status_boost);
                tvToolbar.setText(R.string.phone_booster);
                break;
            case TYPE_RAM:
                // The ram case only swaps the icon; status and toolbar keep the texts from the
                // layout.
                imgCenter.setImageDrawable(getDrawable(R.drawable.ic__animation));
                break;
        }
        setupBanner(this);
        delete();
    }

    private void delete() {
        // The timestamp is stored before the worker starts, so getScanTime reports when a run
        // began.
        setScanTime(this, System.currentTimeMillis());
        // Scanning the app list and issuing kill requests happen off the main thread.
        new Thread(() -> MemoryCleanerActivity.runCleanup(MemoryCleanerActivity.this)).start();
    }

    private static void runCleanup(MemoryCleanerActivity activity) {
        activity.cleanMemory();
    }

    /**
     * Each package gets its own kill request; an exception for one package is swallowed so the
     * rest of the loop still runs.
     */
    private void killAllBackgroundProcesses() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<AppInfo> apps = AppScanner.getInstalledApps(this, AppScanner.ALL_APPS, true);
        for (AppInfo pak : apps)
            try {
                am.killBackgroundProcesses(pak.packageName);
            } catch (Exception ignore) {}
    }

    /**
     * Counts an int from initialValue to finalValue over 1.5 s with ease-in-out, writing each
     * frame into tvProgress. When it ends, the shimmer starts after 300 ms and the banner fragment
     * setup after 700 ms, both through the main handler.
     */
    public void animateTextView(int initialValue, int finalValue) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(initialValue, finalValue);
        valueAnimator.setDuration(1500);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(
                animation -> MemoryCleanerActivity.updateProgressText(MemoryCleanerActivity.this, animation));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                handler.postDelayed(() -> container.startShimmer(), 300);
                handler.postDelayed(() -> MemoryCleanerActivity.this.setupBannerFragment(MemoryCleanerActivity.this, container), 700);
            }
        });
        valueAnimator.start();
    }

    private static void updateProgressText(MemoryCleanerActivity activity, ValueAnimator valueAnimator) {
        activity.updateProgress(valueAnimator);
    }

    private void updateProgress(ValueAnimator valueAnimator) {
        // For an ofInt animator the animated value is an Integer, so a frame value of 42 shows as
        // "42%".
        tvProgress.setText(valueAnimator.getAnimatedValue().toString() + "%");
    }

    private static void startProgressAnimation(MemoryCleanerActivity activity) {
        activity.animateProgress();
    }

    private void animateProgress() {
        animateTextView(0, 100);
    }

    /**
     * Runs on the worker thread, so every view change goes through runOnUiThread or the main
     * handler.
     */
    private void cleanMemory() {
        runningThread = true;
        // 2160 degrees over 3000 ms is six full turns in three seconds.
        runOnUiThread(() -> ViewAnimations.rotate(imgLoading, 2160, 3000, true));
        killAllBackgroundProcesses();
        // Runs after the kill loop returns; the main handler starts the animator on the UI thread
        // one second later.
        handler.postDelayed(() -> MemoryCleanerActivity.startProgressAnimation(MemoryCleanerActivity.this), 1000);
    }

    /**
     * Returns 0 when no run has been recorded yet.
     */
    public static long getScanTime(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getLong(KEY_LAST_SCAN_TIME, 0);
    }

    public static void setScanTime(Context context, long time) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();

        prefs.putLong(KEY_LAST_SCAN_TIME, time);
        // commit writes synchronously on the calling thread; here that is the UI thread from
        // delete.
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
