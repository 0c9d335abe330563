package com.google.firebase.storage;

import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the cloud-storage client (not served by any registry): a gs://bucket/path address
 * resolves to the file root/bucket/path in a local folder.
 */
public class FirebaseStorage {
    /** The local folder that stands for the storage buckets. */
    public static File root = new File(Environment.getExternalStorageDirectory(), "cloud-storage");

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** Throws IllegalArgumentException for an address that is not gs://bucket/path. */
    public StorageReference getReferenceFromUrl(String url) {
        if (url == null || !url.startsWith("gs://")) {
            throw new IllegalArgumentException("Not a gs:// address: " + url);
        }
        String rest = url.substring("gs://".length());
        int slash = rest.indexOf('/');
        if (slash <= 0 || slash == rest.length() - 1) {
            throw new IllegalArgumentException("No bucket and path in " + url);
        }
        return new StorageReference(new File(new File(root, rest.substring(0, slash)), rest.substring(slash + 1)));
    }
}
