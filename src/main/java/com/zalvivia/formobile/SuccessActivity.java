/*
 * Shows a completion screen with a caller-supplied message and a list of follow-up suggestions
 * built once in onCreate. Each check method reads a last-run time stored by another screen, turns
 * the time since then into whole days and, past a threshold, adds a warning whose button opens
 * that screen. Every button handler except the tests one also finishes this activity. The items go
 * in as an optional subscription prompt, then memory, apps, files, cache and finally tests, and
 * that is the order in which they appear. After the list is attached, the root layout fades in by
 * means of an animation posted a moment later.
 */
package com.zalvivia.formobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvivia.formobile.appscanner.AppScannerActivity;
import com.zalvivia.formobile.base.BaseActivity;
import com.zalvivia.formobile.filecleaner.FileCleaner1Activity;
import com.zalvivia.formobile.filescanner.FileScannerActivity;
import com.zalvivia.formobile.memorycleaner.MemoryCleanerActivity;
import com.zalvivia.formobile.tests.TestsActivity;
import com.zalvivia.formobile.utils.WarningsListAdapter;

import java.util.ArrayList;
import java.util.List;

import billing.SessionHolder;

public class SuccessActivity extends BaseActivity {

    /**
     * start() writes the message under this key and setSuccessMessage reads it back.
     */
    public static final String EXTRA_TEXT = "extra_text";
    private WarningsListAdapter adapter;

    /**
     * This list is filled in onCreate before the adapter is built and then passed to it.
     */
    private List<WarningsListAdapter.Warning> warnings = new ArrayList<>();

    private void checkAppsScan() {
        long scanTime = AppScannerActivity.getScanTime(this);
        // The elapsed milliseconds are divided by the milliseconds in a day and floored, so 36
        // hours gives 1.5, which becomes 1.
        int days = (int) Math.floor((System.currentTimeMillis() - scanTime) / (1000.0d * 60 * 60 * 24));
        // A stored time of 0 means the scan has never run. It is tested first because the day
        // count would be huge in that case.
        if (scanTime == 0) {
            warnings.add(new WarningsListAdapter.WarningItem(R.drawable.err_warning, getString(R.string.apps_never_scanned),
                    getString(R.string.app_analyze),
                    this::openAppsScan));
        } else if (days > 0) {
            // This fires after at least one full day; 23 hours floors to 0 and adds no warning.
            warnings.add(new WarningsListAdapter.WarningItem(R.drawable.err_warning, getString(R.string.apps_not_scanned, days),
                    getString(R.string.app_analyze),
                    this::openAppsScanWarning));
        }
    }

    private void checkCache() {
        long cacheScanTime = FileCleaner1Activity.getScanTime(this);
        int days = (int) Math.floor((System.currentTimeMillis() - cacheScanTime) / (1000.0d * 60 * 60 * 24));
        // The cache check warns only when cleaning has never run or after at least two full days:
        // 47 hours gives 1 and no warning, while 48 hours gives 2.
        if (cacheScanTime == 0 || days > 1) {
            warnings.add(new WarningsListAdapter.WarningItem(R.drawable.err_update, getString(R.string.cache_not_cleaned),
                    getString(R.string.days_no_cleaning),
                    this::openCacheCleaner));
        }
    }

    private void checkFilesScan() {
        long scanTime = FileScannerActivity.getScanTime(this);
        int days = (int) Math.floor((System.currentTimeMillis() - scanTime) / (1000.0d * 60 * 60 * 24));
        // This uses the same rule as the apps check: never scanned, or at least one full day since
        // the last scan.
        if (scanTime == 0) {
            warnings.add(new WarningsListAdapter.WarningItem(R.drawable.err_warning, getString(R.string.files_never_scanned),
                    getString(R.string.app_analyze),
                    this::openFilesScanWarning));
        } else if (days > 0) {
            warnings.add(new WarningsListAdapter.WarningItem(R.drawable.err_warning, getString(R.string.files_not_scanned, days),
                    getString(R.string.app_analyze),
                    this::openFilesScan));
        }
    }

    private void checkMemory() {
        long memoryScanTime = MemoryCleanerActivity.getScanTime(this);
        int days = (int) Math.floor((System.currentTimeMillis() - memoryScanTime) / (1000.0d * 60 * 60 * 24));
        // Memory uses the same two-full-day threshold as the cache check.
        if (memoryScanTime == 0 || days > 1) {
            MemoryInfoHelper.RamInfo mem = MemoryInfoHelper.getMemoryInfo(this);
            // Multiplying before dividing keeps integer precision; used 3,000,000,000 of
            // 4,000,000,000 gives 75.
            long percent = mem.used * 100 / mem.total;
            warnings.add(new WarningsListAdapter.WarningItem(R.drawable.err_settings, getString(R.string.memory_not_cleaned, (int) percent),
                    getString(R.string.clean_memory),
                    this::openMemoryCleaner));
        }
    }

    private void openAppsScan(View v) {
        startActivity(new Intent(this, AppScannerActivity.class));
        finish();
    }

    private void openAppsScanWarning(View v) {
        startActivity(new Intent(this, AppScannerActivity.class));
        finish();
    }

    private void openCacheCleaner(View v) {
        startActivity(new Intent(this, FileCleaner1Activity.class));
        finish();
    }

    private void openFilesScanWarning(View v) {
        startActivity(new Intent(this, FileScannerActivity.class));
        finish();
    }

    private void openFilesScan(View v) {
        startActivity(new Intent(this, FileScannerActivity.class));
        finish();
    }

    private void openMemoryCleaner(View v) {
        Intent intent = new Intent(this, MemoryCleanerActivity.class);
        // The memory cleaner receives the extra "type" set to "ram".
        intent.putExtra("type", "ram");
        startActivity(intent);
        finish();
    }

    private void closeScreen(View view) {
        finish();
    }

    /**
     * This handler does not finish the activity, so going back from the tests returns to this
     * screen.
     */
    private void openTests(View view) {
        startActivity(new Intent(this, TestsActivity.class));
    }

    private static void runLayoutAnimation(final RelativeLayout layout, Animation anim) {
        layout.startAnimation(anim);
    }

    private void setSuccessMessage() {
        Bundle extras = getIntent().getExtras();
        // Without extras, the message view keeps whatever text the layout gives it.
        if (extras != null) {
            String text = extras.getString(EXTRA_TEXT);
            TextView textView = findViewById(R.id.success_message);
            textView.setText(text);
        }
    }

    /**
     * This is the entry point for callers: it puts the text under EXTRA_TEXT and launches the
     * screen from any Context.
     */
    public static void start(Context context, String text) {
        Intent i = new Intent(context, SuccessActivity.class);
        i.putExtra(EXTRA_TEXT, text);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);

        setSuccessMessage();

        ((ImageView) findViewById(R.id.close_image)).setOnClickListener(this::closeScreen);

        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The subscription prompt is added first, so it sits at the top of the list.
        if (!SessionHolder.isSubscribed()) {
            warnings.add(new WarningsListAdapter.ProWarningItem());
        }
        checkMemory();
        checkAppsScan();
        checkFilesScan();
        checkCache();

        warnings.add(new WarningsListAdapter.WarningItem(R.drawable.err_comp, getString(R.string.check_all_tgline), getString(R.string.run_tests), this::openTests));

        // The adapter is built only after all checks have run, so it starts with the complete
        // list.
        adapter = new WarningsListAdapter(this, warnings);

        recyclerView.setAdapter(adapter);
        // This triggers the RecyclerView's layout animation on its next layout pass.
        recyclerView.scheduleLayoutAnimation();

        Handler handler = new Handler(Looper.getMainLooper());
        final RelativeLayout layout = findViewById(R.id.success_root);
        final Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha_layout);
        // Setting 800 ms here overrides whatever duration the animation resource declares.
        anim.setDuration(800);
        // The fade is posted 10 ms later on the main looper, so it starts after the current
        // onCreate pass has returned.
        handler.postDelayed(() -> runLayoutAnimation(layout, anim), 10);
    }
}
