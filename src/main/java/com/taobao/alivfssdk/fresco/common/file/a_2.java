package com.taobao.alivfssdk.fresco.common.file;

import java.io.File;

/**
 * File tree helpers.
 */
public class a_2 {

    /**
     * Deletes the file, or the directory with everything in it.
     *
     * @return whether it is gone
     */
    public static boolean a(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                a(child);
            }
        }
        return file.delete();
    }
}
