/*
 * Drives the cleaner screens under Robolectric against a fake device: an external storage root,
 * granted all-files access and one installed sample package. Each test builds a real activity,
 * feeds it files or system answers, then checks where the flow ends. Work can finish on other
 * threads, so tests poll with real sleeps and also run the main looper. The booster test waits for
 * a killed background package and 100% progress. The file cleaner tests follow the measure, choose
 * and delete chain, or the hand-over to the system clear-cache screen. The duplicate tests check
 * grouping by content, thumbnails, deletion of ticked copies and checkbox state on recycled rows.
 */
package com.zalvivia.formobile.cleaners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.os.Process;
import android.os.storage.StorageManager;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvivia.formobile.R;
import com.zalvivia.formobile.Screens;
import com.zalvivia.formobile.StorageUtils;
import com.zalvivia.formobile.SuccessActivity;
import com.zalvivia.formobile.duplicatesearch.DuplicateListAdapter;
import com.zalvivia.formobile.duplicatesearch.DuplicateSearch1Activity;
import com.zalvivia.formobile.filecleaner.FileCleaner1Activity;
import com.zalvivia.formobile.filecleaner.FileCleaner2Activity;
import com.zalvivia.formobile.filecleaner.FileCleaner3Activity;
import com.zalvivia.formobile.memorycleaner.MemoryCleanerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CleanersTest {
    private Context context;
    private File storage;

    @Before
    public void device() {
        context = RuntimeEnvironment.getApplication();
        // Maps the test process uid to this package, so the app-ops entry below, keyed by uid and
        // package, is found.
        shadowOf(context.getPackageManager()).setPackagesForUid(Process.myUid(), context.getPackageName());
        // Marks MANAGE_EXTERNAL_STORAGE as allowed, so all-files access checks pass in every test.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // External storage is a fresh "sdcard" directory, and files written under it are what the
        // screens scan and delete.
        storage = ShadowEnvironment.addExternalDir("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        // An installed package whose Android/data folder the file cleaner test fills with cache
        // and files data.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.a";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        shadowOf(context.getPackageManager()).installPackage(app);
    }

    /**
     * Writes size bytes, each equal to the low byte of seed, after creating parent directories.
     * Two calls with the same size and seed therefore give byte-identical files, which the
     * duplicate test relies on. Returns the same file so calls can be chained.
     */
    private static File fill(File file, int size, int seed) throws IOException {
        file.getParentFile().mkdirs();
        byte[] data = new byte[size];
        Arrays.fill(data, (byte) seed);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    @Test
    public void boosterStopsBackgroundProcessesAndReaches100() throws Exception {
        MemoryCleanerActivity activity = Robolectric.buildActivity(MemoryCleanerActivity.class,
                new Intent(context, MemoryCleanerActivity.class).putExtra("type", "booster")).setup().get();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Waits up to 100 × 20 ms = 2 s of real time for the shadow ActivityManager to record a
        // killed background package, leaving as soon as one appears.
        for (int i = 0; i < 100 && shadowOf(am).getBackgroundPackage() == null; i++) Thread.sleep(20);
        assertNotNull(shadowOf(am).getBackgroundPackage());
        // Advances the main looper by 4 s of virtual time so scheduled progress updates can reach
        // their final value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("100%", ((TextView) activity.findViewById(R.id.tv_progress)).getText().toString());
    }

    @Test
    public void fileCleanerDeletesOnlyTheCheckedKindAndReportsIt() throws Exception {
        File data = new File(storage, "Android/data/com.example.a");
        File cache = new File(data, "cache");
        File files = new File(data, "files");
        // The cache file is 1,500,000 bytes and the files one 1,200,000 bytes; different seeds
        // keep their contents apart.
        fill(new File(cache, "tmp.bin"), 1_500_000, 1);
        fill(new File(files, "keep.bin"), 1_200_000, 2);
        ArrayList<StorageUtils.FileSize> entries = new ArrayList<>();
        entries.add(new StorageUtils.FileSize(cache));
        entries.add(new StorageUtils.FileSize(files));
        // Builds by hand the intent a measuring step would pass on: the scan paths plus the
        // measured cache and files sizes.
        Intent measured = new Intent(context, FileCleaner2Activity.class)
                .putStringArrayListExtra("KEY_DIRS", StorageUtils.getFullScanPathFiles(entries))
                .putExtra("KEY_CACHE", entries.get(0).size).putExtra("KEY_FILES", entries.get(1).size);

        FileCleaner2Activity choose = Robolectric.buildActivity(FileCleaner2Activity.class, measured).setup().get();
        // After this click only the cache kind is expected to be deleted, so the button's megabyte
        // count refers to the 1,500,000-byte cache file and the files directory must survive.
        choose.findViewById(R.id.containerFiles).performClick();
        TextView button = choose.findViewById(R.id.fc2_btn_delete);
        assertEquals(context.getString(R.string.fc2_delete_mb, 1), button.getText().toString());
        button.performClick();
        // The choice screen starts the delete screen rather than deleting by itself, and its
        // intent is reused below.
        Intent toDelete = shadowOf(choose).getNextStartedActivity();
        assertEquals(FileCleaner3Activity.class.getName(), toDelete.getComponent().getClassName());

        // Only create() runs at first, so the watcher is attached before start and resume can
        // change the progress text.
        ActivityController<FileCleaner3Activity> controller = Robolectric.buildActivity(FileCleaner3Activity.class, toDelete).create();
        FileCleaner3Activity clean = controller.get();
        // Records every text the progress view takes, in order; the first entry must be the freed
        // amount.
        ArrayList<String> shown = new ArrayList<>();
        ((TextView) clean.findViewById(R.id.tvProgress)).addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) { shown.add(s.toString()); }
        });
        controller.start().resume().visible();
        // Polls up to 2 s of real time for the cache directory to vanish, then idles the main
        // looper so updates posted from that work reach the progress view.
        for (int i = 0; i < 100 && cache.exists(); i++) Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cache.exists());
        assertTrue(new File(files, "keep.bin").exists());
        assertEquals("the freed megabytes", "1MB", shown.get(0));
    }

    @Test
    public void fileCleanerOnAndroid11AndUpEndsThroughTheSystemScreen() throws Exception {
        // Registers an activity for ACTION_CLEAR_APP_CACHE so the package manager can resolve the
        // system clear-cache intent.
        Intent clearCache = new Intent(StorageManager.ACTION_CLEAR_APP_CACHE);
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "ClearCache";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(clearCache, settings);

        FileCleaner1Activity activity = Robolectric.buildActivity(FileCleaner1Activity.class).setup().get();
        Intent system = Screens.awaitNext(activity);
        assertEquals(StorageManager.ACTION_CLEAR_APP_CACHE, system.getAction());
        // Answers the system screen with RESULT_OK, as if the user confirmed; the success screen
        // with the fc_cleaned text must follow.
        shadowOf(activity).receiveResult(system, Activity.RESULT_OK, null);
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(context.getString(R.string.fc_cleaned), success.getStringExtra(SuccessActivity.EXTRA_TEXT));
    }

    /**
     * Runs with an 800dp-tall screen; the test finds group and copy rows by position, which needs
     * them laid out.
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void duplicateSearchGroupsOnlyIdenticalFilesAndDeletesTheCheckedCopies() throws Exception {
        // The first three 4096-byte files of seed 7 are identical. The fourth matches their size
        // but not their bytes, and the fifth matches their byte value but not their size, so only
        // the first three may be grouped.
        File original = fill(new File(storage, "a/photo.bin"), 4096, 7);
        File copy1 = fill(new File(storage, "b/photo.bin"), 4096, 7);
        File copy2 = fill(new File(storage, "c/photo.bin"), 4096, 7);
        File sameSize = fill(new File(storage, "d/other.bin"), 4096, 8);
        fill(new File(storage, "e/small.bin"), 100, 7);
        // Both PNGs encode the same untouched 8×8 image, so they form a second group of two.
        BufferedImage pixels = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        File png1 = new File(storage, "f/one.png"), png2 = new File(storage, "g/two.png");
        for (File png : new File[]{png1, png2}) {
            png.getParentFile().mkdirs();
            ImageIO.write(pixels, "png", png);
        }

        DuplicateSearch1Activity activity = Robolectric.buildActivity(DuplicateSearch1Activity.class).setup().get();
        RecyclerView list = null;
        // Polls up to 300 rounds, each advancing 100 ms of virtual time and sleeping 10 ms of real
        // time, until the result list appears.
        for (int i = 0; i < 300 && list == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list = activity.findViewById(R.id.recycler);
            Thread.sleep(10);
        }
        DuplicateListAdapter adapter = (DuplicateListAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // Group order is not fixed, so the three-file group is found as the one with two copies
        // besides its first file; the PNG group has one.
        int bins = adapter.getItem(0).second.size() == 2 ? 0 : 1;
        assertEquals(2, adapter.getItem(bins).second.size());

        // The user opens each group and unticks the first copy of the three identical files.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Opens both groups so their nested copy lists are bound and can be searched.
        for (int row = 0; row < 2; row++) {
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView copies = list.findViewHolderForAdapterPosition(bins).itemView.findViewById(R.id.list);
        assertEquals(2, copies.getChildCount());
        RecyclerView pngCopies = list.findViewHolderForAdapterPosition(1 - bins).itemView.findViewById(R.id.list);
        ImageView thumbnail = pngCopies.getChildAt(0).findViewById(R.id.ivThumbnail);
        assertNotNull(((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
        // The first copy of the three-file group is unticked next, so it must survive. The second
        // copy stays ticked and is the only file of the three expected to be deleted.
        File kept = adapter.getItem(bins).second.get(0).file;
        ((CheckBox) copies.getChildAt(0).findViewById(R.id.checkbox)).performClick();

        activity.findViewById(R.id.btn_delete).performClick();
        assertEquals(SuccessActivity.class.getName(), Screens.awaitNext(activity).getComponent().getClassName());
        assertTrue(kept.exists());
        assertTrue(adapter.getItem(bins).first.file.exists());
        // Counts survivors among the three identical files: the group's first file plus the
        // unticked copy gives 2.
        int left = (original.exists() ? 1 : 0) + (copy1.exists() ? 1 : 0) + (copy2.exists() ? 1 : 0);
        assertEquals(2, left);
        // The PNG group's only copy was never unticked, so it is deleted while that group's first
        // file stays.
        assertTrue(adapter.getItem(1 - bins).first.file.exists());
        assertFalse(adapter.getItem(1 - bins).second.get(0).file.exists());
        assertTrue(sameSize.exists());
    }

    /**
     * Binds one row to copy 0, clicks its checkbox to unselect it, then rebinds the same row to
     * copy 1. Setting the box from copy 1's state must not be written back into copy 0, and copy 1
     * must keep its own flag.
     */
    @Test
    public void aCopyRowBoundToAnotherCopyLeavesTheFirstCopysTick() {
        Context context = RuntimeEnvironment.getApplication();
        List<DuplicateListAdapter.FileItem> copies = Arrays.asList(
                new DuplicateListAdapter.FileItem(new File(storage, "b/photo.bin")),
                new DuplicateListAdapter.FileItem(new File(storage, "c/photo.bin")));
        DuplicateListAdapter.DuplicateFileAdapter adapter = new DuplicateListAdapter.DuplicateFileAdapter(context, copies);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(row, 0);
        ((CheckBox) row.itemView.findViewById(R.id.checkbox)).performClick();
        adapter.onBindViewHolder(row, 1);
        assertFalse(copies.get(0).selected);
        assertTrue(copies.get(1).selected);
    }
}
