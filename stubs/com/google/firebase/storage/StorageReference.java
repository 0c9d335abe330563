package com.google.firebase.storage;

import java.io.File;

/** Stand-in for a cloud-storage reference: the local file that a gs:// address resolves to. */
public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    /** What Glide loads for this reference. */
    public File getLocalFile() {
        return file;
    }
}
