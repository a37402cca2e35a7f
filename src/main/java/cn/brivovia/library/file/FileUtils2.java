/*
 * Helpers that read a file's first line or replace a file's whole content, both with the platform
 * default charset. Failures are logged through StatLogger rather than thrown, and the stream is
 * closed in finally with IoUtil.closeQuietly.
 */
package cn.brivovia.library.file;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.genericframework.util.IoUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public final class FileUtils2 {
    public static boolean initialized = false;

    /**
     * Returns the first line without its terminator; it returns null for an empty file or when
     * opening or reading fails.
     */
    static String readFirstLine(File target) {
        BufferedReader br = null;
        String value = null;
        try {
            br = new BufferedReader(new InputStreamReader(
                new FileInputStream(target)));
            value = br.readLine();
        } catch (Exception ex) {
            StatLogger.error(ex);
        } finally {
            IoUtil.closeQuietly(br);
        }
        return value;
    }

    /**
     * Returns true only after the content has been written and flushed; any exception makes it log
     * and return false.
     */
    static boolean writeFile(File target, String content) {
        BufferedWriter bw = null;
        try {
            // The old file is removed before writing and the delete result is ignored, so a later
            // failure leaves no file at all.
            target.delete();
            // getParentFile is null for a bare file name, so that case throws here, is caught, and
            // returns false.
            target.getParentFile().mkdirs();
            bw = new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(target)));
            bw.write(content);
            // Flushing here lets a write error surface inside the try; close errors in finally are
            // swallowed.
            bw.flush();
            return true;
        } catch (Exception ex) {
            StatLogger.error(ex);
        } finally {
            IoUtil.closeQuietly(bw);
        }
        return false;
    }
}
