/*
 * Streams one HTTP response body into a temporary file beside the destination, reporting progress
 * after each chunk, and only then moves it into place, so a failed or short download never leaves
 * a partial file at dest. A status other than 200, an exception, a byte-count mismatch or a failed
 * rename each yields false, and the finally block closes the streams, disconnects and deletes any
 * leftover temporary file.
 */
package cn.brivovia.library.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.brivovia.library.stat.log.NgLog;

/**
 * Plain HTTP download of one url into a file.
 */
public final class HttpDownloadUtil {
    /**
     * Used for both the connect and the read timeout, so a stalled read fails after 15 s without
     * data, not after 15 s in total.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * Told of the bytes written so far and the total (-1 when the server gives none).
     */
    public interface DownloadListener {
        void onProgress(long downloaded, long total);
    }

    private HttpDownloadUtil() {
    }

    /**
     * Downloads url into dest (through a ".tmp" file renamed at the end); true when the whole file
     * arrived. listener may be null.
     */
    public static boolean downloadFile(String url, File dest, DownloadListener listener) {
        if (url == null || dest == null) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File tmp = new File(dest.getAbsolutePath() + ".tmp");
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // getContentLength gives -1 when the length is unknown or too large for an int, which
            // turns off the completeness check below.
            long total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            long downloaded = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                downloaded += n;
                if (listener != null) {
                    listener.onProgress(downloaded, total);
                }
            }
            out.close();
            out = null;
            // Example: the total is 1000 but the stream ends at 800 bytes, so false is returned
            // and the finally block deletes the 800-byte temporary file.
            if (total >= 0 && downloaded != total) {
                return false;
            }
            // The old dest is deleted first because renameTo may fail onto an existing file; if
            // either step fails, false is returned and tmp is removed in finally.
            return (!dest.exists() || dest.delete()) && tmp.renameTo(dest);
        } catch (Exception e) {
            NgLog.warn(e);
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
            if (tmp.exists()) {
                tmp.delete();
            }
        }
    }
}
