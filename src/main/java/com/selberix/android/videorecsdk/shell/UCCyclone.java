package com.selberix.android.videorecsdk.shell;

import android.content.Context;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * File helpers of the shell: unpacking the engine's archive, making and deleting folders.
 * Archives are read as zip files; an archive in another format fails with an IOException.
 */
final class UCCyclone {
    private static final String TAG = "UCCyclone";

    private UCCyclone() {
    }

    /** Unpacks archive into destDir (entries the filter refuses are skipped). */
    static void decompress(Context context, boolean overwriteOnly, File archive, File destDir,
                           FilenameFilter filter, boolean log) throws Exception {
        ensureDir(destDir);
        ZipFile zip = new ZipFile(archive);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            String destPath = destDir.getCanonicalPath() + File.separator;
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(destDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    throw new IOException("Entry outside the target folder: " + entry.getName());
                }
                if (filter != null && !filter.accept(destDir, entry.getName())) {
                    continue;
                }
                if (entry.isDirectory()) {
                    ensureDir(out);
                    continue;
                }
                if (overwriteOnly && !out.exists()) {
                    continue;
                }
                ensureDir(out.getParentFile());
                InputStream in = zip.getInputStream(entry);
                OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    os.close();
                    in.close();
                }
                if (log) {
                    Log.d(TAG, "unpacked " + out);
                }
            }
        } finally {
            zip.close();
        }
    }

    /** The same as {@link #decompress}. */
    static void a(Context context, boolean overwriteOnly, File archive, File destDir, FilenameFilter filter,
                  boolean log) throws Exception {
        decompress(context, overwriteOnly, archive, destDir, filter, log);
    }

    /**
     * Deletes a file or folder with what it holds.
     *
     * @param keepRoot true keeps the folder itself (emptied)
     * @param filter   when given, only what it accepts is deleted
     */
    static void a(File file, boolean keepRoot, FilenameFilter filter) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (filter == null || filter.accept(file, child.getName())) {
                    a(child, false, null);
                }
            }
        }
        if (!keepRoot) {
            file.delete();
        }
    }

    static File ensureDir(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("Could not make folder " + dir);
        }
        return dir;
    }
}
