/*
 * File and stream helpers: recursive deletion that treats a null or missing file as already gone,
 * a file-to-file copy built on the stream copy, and a close helper that swallows errors so cleanup
 * in finally blocks cannot hide the first exception. The stream copy leaves both streams open;
 * only the file overload closes the streams it opened.
 */
package com.norrirel.afu.core.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件复制、删除和流操作
 */
public final class IoUtils2 {

    private IoUtils2() {
    }

    public static boolean delete(File file) {
        return file == null || deleteRecursively(file);
    }

    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        // listFiles returns null for a plain file or an unreadable directory, so the loop is
        // skipped and the file is deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Child results are ignored, but any child left behind makes the final delete of
                // the non-empty directory fail, so false still reaches the caller.
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    public static void copy(File from, File to) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            // FileOutputStream truncates an existing target before the copy starts.
            out = new FileOutputStream(to);
            copy(in, out);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            total += read;
        }
        out.flush();
        return total;
    }

    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
