/*
 * Lists installed apps and lets the user open one, share its store link, or export and share its
 * APK file. onCreate wires a RecyclerView to BackupListAdapter and calls load, which scans apps on
 * a background thread and hands the list back on the UI thread, swapping the spinner for the list.
 * Tapping a row opens a popup menu whose entries are trimmed per app before they dispatch to
 * launchApp, shareLink or shareApk. Exported APK copies are collected in toDelete and removed when
 * the activity is destroyed for good.
 */
package com.zalvivia.formobile.backuping;

import apps.AppInfo;
import apps.AppScanner;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.ViewAnimations;

import billing.SessionHolder;

import com.zalvivia.formobile.R;
import com.zalvivia.formobile.base.ToolbarActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class BackupActivity extends ToolbarActivity {

    private RecyclerView recycler;
    private BackupListAdapter adapter;
    private RelativeLayout loadingContainer;
    private ImageView imgLoading;

    /**
     * The copies must outlive the share chooser, because the receiving app reads them through a
     * content URI, so they are removed only in onDestroy.
     */
    private List<File> toDelete = new ArrayList<>(); // stores temporary exported apk for later deletion

    /**
     * An app counts as launchable only if the package manager returns a launcher intent for it;
     * openItemMenu uses this to hide the open entry.
     */
    private boolean canLaunch(String packageName) {
        return getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    /**
     * Streams src into dst in 1 KB chunks; FileOutputStream truncates an existing dst, and
     * try-with-resources closes both streams even when a read or write throws, and that exception
     * then reaches the caller.
     */
    private void copy(File src, File dst) throws IOException {
        try (InputStream stream = new FileInputStream(src);
             OutputStream output = new FileOutputStream(dst)) {
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of file, which ends the loop; a 2500-byte file goes out as
            // writes of 1024, 1024 and 452 bytes.
            while ((len = stream.read(buf)) > 0) {
                output.write(buf, 0, len);
            }
        }

    }

    /**
     * Finds the installed APK through its sourceDir and copies it into the app's external files
     * directory, named after the package with an .apk suffix. It returns the copy, or null when
     * the package is gone or the copy fails. Sharing the same app twice overwrites the same file.
     */
    private File copyApk(AppInfo ai) {
        try {
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(ai.packageName, 0);

            File src = new File(applicationInfo.sourceDir);
            File dst = new File(getExternalFilesDir(null), ai.packageName + ".apk");
            this.copy(src.getAbsoluteFile(), dst.getAbsoluteFile());

            return dst;
        } catch (IOException | PackageManager.NameNotFoundException e) {
            // the apk could not be exported
        }
        return null;
    }

    /**
     * Builds the per-row popup from menu_context. It hides open for apps with no launcher intent,
     * and hides both share and apk for system apps.
     */
    private void openItemMenu(View v, final int position) {
        PopupMenu popup = new PopupMenu(this, v, Gravity.END);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_context, popup.getMenu());
        Menu menu = popup.getMenu();
        final AppInfo ai = adapter.getItem(position);
        final String packageName = ai.packageName;

        if (!canLaunch(packageName))
            menu.findItem(R.id.open).setVisible(false);

        if (ai.isSystem) {
            menu.findItem(R.id.share).setVisible(false);
            menu.findItem(R.id.apk).setVisible(false);
        }

        // Returning true marks the item as handled; unknown ids return false and are left to the
        // popup's default handling.
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.open:
                    launchApp(packageName);
                    return true;
                case R.id.share:
                    shareLink(ai);
                    return true;
                case R.id.apk:
                    shareApk(ai);
                    return true;
                default:
                    return false;
            }

        });
        popup.show();
    }

    private void launchApp(String packageName) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);

        if (intent != null) {
            // NEW_TASK starts the target app in its own task rather than on top of this
            // activity's.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.zoom_in_disappear, R.anim.hold);
        }
    }

    /**
     * The spinner starts rotating at once, and the scan runs off the main thread so the UI keeps
     * drawing while installed apps are read.
     */
    private void load() {
        Animation anim = ViewAnimations.rotate(imgLoading, 360, 1000, true);

        new Thread(() -> {
            ArrayList<AppInfo> list = AppScanner.getInstalledApps(this, AppScanner.ALL_APPS, false);

            // Adapter and views may only be touched on the main thread, so the result is posted
            // back before it is shown; the animation is then cancelled and cleared, and the list
            // replaces the loading container.
            runOnUiThread(() -> {
                adapter.setData(list);
                Log.d("MYTAG", "Len: " + list.size());

                anim.cancel();
                anim.reset();
                imgLoading.clearAnimation();

                loadingContainer.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
            });
        }).start();
    }

    private void shareApk(AppInfo ai) {
        File file = this.copyApk(ai);
        if (file == null) return;

        // The copy is both flagged for removal at VM exit and recorded in toDelete for removal in
        // onDestroy.
        file.deleteOnExit();
        toDelete.add(file);

        // The authority must match the FileProvider declared for this package, otherwise
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("application/vnd.android.package-archive");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, ai.appName);
        shareIntent.putExtra(Intent.EXTRA_TEXT, ai.appName);
        // The read grant, together with the ClipData carrying the same URI, lets the app picked in
        // the chooser open the file.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ClipData clip = new ClipData(getString(R.string.share), new String[]{"application/vnd.android.package-archive"}, new ClipData.Item(uri));
        shareIntent.setClipData(clip);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
        overridePendingTransition(R.anim.zoom_in_disappear, R.anim.hold);
    }

    private void shareLink(AppInfo ai) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, ai.appName);
        // Only the package id is shared, as a store details link in plain text, so no file is
        // written.
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + ai.packageName);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, null));
        overridePendingTransition(R.anim.zoom_in_disappear, R.anim.hold);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar and findViewById, which look up views in it.
        setContentView(R.layout.a_backup_list);
        setupToolbar();
        setupBanner(this);

        loadingContainer = findViewById(R.id.loadingContainer);
        imgLoading = findViewById(R.id.imgLoading);

        recycler = findViewById(R.id.idRVCourse);

        // default vertical linear layout manager for the list
        LinearLayoutManager manager = new LinearLayoutManager(this);

        recycler.setLayoutManager(manager);

        adapter = new BackupListAdapter(this);

        // clicking an item opens its context menu
        adapter.setClickListener(this::openItemMenu);
        recycler.setAdapter(adapter);

        // load runs last because its UI-thread callback uses adapter, recycler and the loading
        // views set above.
        load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A configuration change such as rotation recreates the activity; keeping the files then
        // avoids deleting an APK another app may still be reading.
        if (!isChangingConfigurations()) {
            for (File file : toDelete) {
                file.delete();
            }
        }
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
