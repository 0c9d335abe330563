/*
 * Holds a list of files that starts out with the one root passed in.
 */
package com.zalvivia.formobile;

import java.io.File;
import java.util.ArrayList;

public class FileBatch extends ArrayList<File> {
    public FileBatch(File root) {
        add(root);
    }
}
