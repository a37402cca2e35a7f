/*
 * Removes the files the junk scanner found and totals the bytes freed. A residual with root paths
 * is removed root by root through deleteExcept, which walks down and spares the excluded paths.
 * Any other entry is deleted by its single path. An entry's size counts toward the total only when
 * every delete for it succeeds; a failure is logged and the loop moves on.
 */
package com.ali.money.shield.sdk.cleaner.core;

import android.content.Context;

import com.ali.money.shield.sdk.cleaner.utils.FileUtils;
import com.ali.money.shield.sdk.utils.QdLog;
import com.ali.money.shield.sdk.utils.LogHelper;

import java.io.File;
import java.util.List;

/**
 * Deletes junk the scanner found: junk files and folders, apk files, and all folders of an
 * app's leftovers.
 */
public class JunkCleaner {

    private static final String LOG_TAG = LogHelper.makeLogTag(JunkCleaner.class);

    private final Context context;

    public JunkCleaner(Context context) {
        this.context = context;
    }

    /**
     * Deletes each item; returns the bytes the deleted items took.
     */
    public long cleanJunkList(List<? extends JunkData.JunkFile> junks) {
        long freed = 0;
        if (junks == null) {
            return freed;
        }
        for (JunkData.JunkFile junk : junks) {
            if (junk == null) {
                continue;
            }
            boolean deleted;
            // A residual whose root list is empty falls back to the single-path delete.
            if (junk instanceof JunkData.JunkResidual && !((JunkData.JunkResidual) junk).getRootPaths().isEmpty()) {
                deleted = true;
                List<String> kept = ((JunkData.JunkResidual) junk).getExcludedPaths();
                for (String root : ((JunkData.JunkResidual) junk).getRootPaths()) {
                    // With &=, the loop still tries the remaining roots after one fails, but that
                    // single failure withholds the entry's whole size.
                    deleted &= deleteExcept(new File(root), kept);
                }
            } else {
                deleted = junk.getPath() != null && FileUtils.deleteFile(new File(junk.getPath()));
            }
            if (deleted) {
                // Adds the size the scanner recorded, not a size measured now.
                freed += junk.getSize();
            } else {
                QdLog.w(LOG_TAG, "could not delete " + junk.getPath());
            }
        }
        return freed;
    }

    /**
     * Deletes a file or folder but keeps the paths in kept (and the folders leading to them).
     */
    private static boolean deleteExcept(File file, List<String> kept) {
        String path = file.getAbsolutePath();
        // The first kept entry that isSubPath pairs with this path decides the outcome, and later
        // entries are not checked. An empty kept list goes straight to the plain delete.
        for (String k : kept) {
            if (FileUtils.isSubPath(path, k)) {
                // On reaching the kept path itself, or a plain file at that point, it returns
                // success without deleting anything.
                if (path.equals(k) || !file.isDirectory()) {
                    return true;
                }
                boolean ok = true;
                File[] children = file.listFiles();
                if (children != null) {
                    for (File child : children) {
                        // Children are pruned recursively but this folder stays, since it holds or
                        // leads to a kept path.
                        ok &= deleteExcept(child, kept);
                    }
                }
                return ok;
            }
        }
        // No kept path is involved here, so the file or folder is deleted through
        // FileUtils.deleteFile.
        return FileUtils.deleteFile(file);
    }
}
