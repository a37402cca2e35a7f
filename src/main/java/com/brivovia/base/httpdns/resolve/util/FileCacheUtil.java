/*
 * Reads and writes small text files as whole UTF-8 strings. Failures are logged under the
 * "httpdns" tag, reported as false or null, and never thrown.
 */
package com.brivovia.base.httpdns.resolve.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads and writes the local text cache file of the server ip list.
 */
public class FileCacheUtil {

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    /**
     * Returns false when the file already exists or cannot be created. The result of mkdirs is not
     * checked, so a missing parent shows up as the IOException from createNewFile.
     */
    public static boolean create(String path) {
        File file = new File(path);
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            return file.createNewFile();
        } catch (IOException e) {
            Logger.error("httpdns", e, "create %s failed", path);
            return false;
        }
    }

    /**
     * Returns the whole file as text, or null when it is missing or unreadable. The stream is
     * closed in the finally block either way.
     */
    public static String read(String path) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            return new String(StreamUtils.readBytes(in), "UTF-8");
        } catch (IOException e) {
            Logger.error("httpdns", e, "read %s failed", path);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Replaces the file's contents, because the stream opens without append. text must not be
     * null, and write errors are only logged.
     */
    public static void write(String path, String text) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            Logger.error("httpdns", e, "write %s failed", path);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
