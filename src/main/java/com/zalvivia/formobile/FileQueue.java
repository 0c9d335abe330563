package com.zalvivia.formobile;

import java.io.File;
import java.util.ArrayList;

/**
 * A list of files that starts with the given root as its only element.
 */
public class FileQueue extends ArrayList<File> {
    public FileQueue(File root) {
        add(root);
    }
}
