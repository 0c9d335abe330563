/*
 * Groups static storage helpers that share no state apart from the digit table toHex reads.
 * FileSize measures a file or folder when it is built, and getFullScanPathFiles turns a list of
 * these into absolute path strings, while FolderScan and CleanResult are plain holders for scan
 * totals. requestStoragePermission returns false whenever it has just opened a system prompt, so
 * the caller must wait for the answer under request code 124 or 125 before touching storage.
 * getStorageSizes adds up space across volumes on newer platforms and falls back to a single
 * filesystem query on older ones.
 */
package com.zalvivia.formobile;

import android.Manifest;
import android.app.Activity;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class StorageUtils {
    /**
     * This table is indexed by a 4-bit value from 0 to 15 and gives uppercase digits.
     */
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Holds groups of files together with a running count and byte total. It implements
     * Serializable, and its ArrayList and File fields can also be written with Java serialization.
     */
    public static class CleanResult implements Serializable {
        public ArrayList<ArrayList<File>> groups = new ArrayList<>();
        public int count = 0;
        public long bytes = 0;
    }

    public static class FileSize {
        public File file;
        public long size;

        /**
         * The size is found by a breadth-first walk that adds the length() of every entry under
         * the root, directory entries included, but not the root directory itself. A path that
         * doesn't exist gives 0, and a directory that can't be listed adds nothing.
         */
        public FileSize(File file) {
            long size = 0;
            this.file = file;
            if (file.exists()) {
                if (file.isDirectory()) {
                    LinkedList<File> scan = new LinkedList<>();
                    scan.add(file);
                    while (!scan.isEmpty()) {
                        // Taking entries from the front of the queue while new subdirectories are
                        // added at the back makes the walk breadth-first and avoids recursion
                        // depth limits.
                        File dir = scan.remove(0);
                        if (dir.exists()) {
                            File[] children = dir.listFiles();
                            if (children != null && children.length != 0) {
                                for (File child : children) {
                                    size += child.length();
                                    if (child.isDirectory()) {
                                        scan.add(child);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    size = file.length();
                }
            }
            this.size = size;
        }
    }

    public static class FolderScan {
        public List<FileSize> entries = new ArrayList<>();
        public long totalBytes = 0;
        public long itemCount = 0;
    }

    public static class StorageSizes {
        public long free;
        public long total;
        public long used;

        /**
         * The name argument is not stored, and used is total minus free, so 64 total and 20 free
         * give 44 used.
         */
        public StorageSizes(String name, long total, long free) {
            this.total = total;
            this.free = free;
            this.used = total - free;
        }
    }

    /**
     * Each byte becomes two characters, high nibble first. An empty array gives an empty string.
     */
    public static String toHex(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Masking with 255 turns a signed byte into 0–255 (byte -1 becomes 255, which gives
            // "FF"); without it, the shift of a negative value would index past the table.
            int v = data[i] & 255;
            out[i * 2] = HEX_DIGITS[v >>> 4];
            out[(i * 2) + 1] = HEX_DIGITS[v & 15];
        }
        return new String(out);
    }

    public static boolean requestStoragePermission(Activity activity) {
        // From API 30 storage needs all-files access, asked through its settings screen; the
        // answer comes back under request code 125.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName())), 125);
                return false;
            }
            return true;
        }
        // Returns false when a request was started; the answer comes back under request code 124.
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 124);
            return false;
        }
        return true;
    }

    /**
     * Paths come back in the same order as the entries, and an empty list gives an empty result.
     */
    public static ArrayList<String> getFullScanPathFiles(List<FileSize> entries) {
        ArrayList<String> paths = new ArrayList<>();
        for (FileSize entry : entries) {
            paths.add(entry.file.getAbsolutePath());
        }
        return paths;
    }

    /**
     * Deletes depth-first, emptying every directory before removing it, because File.delete does
     * not remove a non-empty directory. Individual failures are ignored and nothing is reported. A
     * missing path returns at once.
     */
    public static void deleteRecursively(File f) {
        if (!f.exists()) {
            return;
        }
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            if (children != null) {
                for (File c : children) {
                    if (c != null) {
                        if (c.isDirectory()) {
                            deleteRecursively(c);
                        } else {
                            c.delete();
                        }
                    }
                }
            }
        }
        // This runs for both files and directories, after any children have been handled.
        f.delete();
    }

    /**
     * On API 26 and newer, totals are added up over every storage volume the system reports, and a
     * volume whose query throws is skipped. Older platforms measure only the external storage
     * directory.
     */
    public static StorageSizes getStorageSizes(Context context) {
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        long total;
        long free;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
            total = 0;
            free = 0;
            for (StorageVolume volume : storageManager.getStorageVolumes()) {
                String volumeUuid = volume.getUuid();
                try {
                    long freeBytes;
                    // A null UUID marks the primary volume, which the public API reaches through
                    // UUID_DEFAULT.
                    if (volumeUuid == null) {
                        total += storageStatsManager.getTotalBytes(StorageManager.UUID_DEFAULT);
                        freeBytes = storageStatsManager.getFreeBytes(StorageManager.UUID_DEFAULT);
                    } else {
                        // Other volumes are queried through the hidden service behind StorageStatsManager
                        Field mServiceField = storageStatsManager.getClass().getDeclaredField("mService");
                        mServiceField.setAccessible(true);
                        Object mServiceObj = mServiceField.get(storageStatsManager);
                        Method getTotalBytes = mServiceObj.getClass().getDeclaredMethod("getTotalBytes", String.class, String.class);
                        Method getFreeBytes = mServiceObj.getClass().getDeclaredMethod("getFreeBytes", String.class, String.class);
                        total += (Long) getTotalBytes.invoke(mServiceObj, volumeUuid, context.getPackageName());
                        freeBytes = (Long) getFreeBytes.invoke(mServiceObj, volumeUuid, context.getPackageName());
                    }
                    free += freeBytes;
                } catch (Exception e) {
                    // volumes that cannot be queried are skipped
                }
            }
        } else {
            // The byte counts are the block size times the number of blocks; for example,
            // 4096-byte blocks times 1,000,000 blocks give 4,096,000,000 bytes. Free uses the
            // blocks available to apps.
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            long blockCount = stat.getBlockCountLong();
            total = stat.getBlockSizeLong() * blockCount;
            long availableBlocks = stat.getAvailableBlocksLong();
            free = stat.getBlockSizeLong() * availableBlocks;
        }
        return new StorageSizes("Total", total, free);
    }
}
