/*
 * Last step: deletes each directory path forwarded from step two on a worker thread, then counts
 * the freed megabytes down to zero and closes. onCreate starts delete, and deleteFiles removes the
 * folders and posts back to the main thread through handler. When animateTextView's count-down
 * ends, it stops the shimmer and finishes the activity.
 */
package com.zalvivia.formobile.filecleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import anim.ViewAnimations;
import billing.SessionHolder;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.zalvivia.formobile.R;
import com.zalvivia.formobile.StorageUtils;
import com.zalvivia.formobile.base.ProcessingActivity;

import java.io.File;
import java.util.ArrayList;

public class FileCleaner3Activity extends ProcessingActivity {

    public ImageView imgLoading;
    public ShimmerFrameLayout container;
    public TextView tvProgress;

    public static void runDeleteWork(FileCleaner3Activity activity) {
        activity.deleteFiles();
    }

    public void animateTextView(int n, int size) {
        ValueAnimator animator = ValueAnimator.ofInt(n, size);
        animator.setDuration(1500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());

        animator.addUpdateListener(animation -> {
            FileCleaner3Activity.onProgressUpdate(this, animation);
        });

        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // Stops the shimmer 300 ms after the count-down ends and closes the screen at 700
                // ms.
                handler.postDelayed(() -> container.stopShimmer(), 300);
                handler.postDelayed(() -> {
                    finish();
                }, 700);
            }
        });
        animator.start();
    }

    private void updateProgressText(ValueAnimator animator) {
        tvProgress.setText(animator.getAnimatedValue().toString() + "MB");
    }

    private void animateProgressFrom(int startSize) {
        animateTextView(startSize, 0);
    }

    private void deleteFiles() {
        Intent intent = getIntent();
        long cache = intent.getLongExtra("KEY_CACHE", 0L);
        long files = intent.getLongExtra("KEY_FILES", 0L);

        // Sum in decimal megabytes, truncated: 40,000,000 file bytes and 2,500,000 cache bytes
        // give 42.5, shown as 42.
        int total = (int) (files / 1E06 + cache / 1E06);
        // deleteFiles runs on a worker thread, so view updates go through runOnUiThread or
        // handler.
        runOnUiThread(() -> tvProgress.setText(total + "MB"));
        ArrayList<String> entries = intent.getStringArrayListExtra("KEY_DIRS");
        // A missing path list ends the step without deleting anything.
        if (entries == null) {
            finish();
            return;
        }

        for (String name : entries) {
            // Paths are handled one after another on this thread; the count-down starts only after
            // every path has been passed to StorageUtils.deleteRecursively.
            StorageUtils.deleteRecursively(new File(name));
        }

        handler.postDelayed(() -> animateProgressFrom(total), 1000);
    }

    /**
     * Starts deleteFiles on a new thread so recursive deletion does not block the main thread.
     */
    private void delete() {
        Thread thread = new Thread(() -> deleteFiles());
        thread.start();
    }

    public static void runDeleteCallback(FileCleaner3Activity activity, int total) {
        activity.animateProgressFrom(total);
    }

    public static void onProgressUpdate(FileCleaner3Activity activity, ValueAnimator valueAnimator) {
        activity.updateProgressText(valueAnimator);
    }

    /**
     * Bound to the main looper and created with the instance, before onCreate runs, so posts from
     * the worker thread run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558443);

        imgLoading = findViewById(R.id.imgLoading);
        container = findViewById(2131362294);
        tvProgress = findViewById(R.id.tvProgress);

        setupToolbar();
        setupBanner(this);
        ViewAnimations.rotate(imgLoading, 2160, 3000, true);
        delete();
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
