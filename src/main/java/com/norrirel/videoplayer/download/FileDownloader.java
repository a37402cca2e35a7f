/*
 * Streams one URL into a file beside the target with a .part suffix and renames it onto the target
 * only after the body is read and its length checked, so a failed download from this method never
 * leaves a partial file under the target's name.
 */
package com.norrirel.videoplayer.download;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file over HTTP(S), following redirects.
 */
public final class FileDownloader {

    /** Progress of a download in bytes (total -1 when unknown). */
    public interface ProgressListener {
        void onProgress(long downloaded, long total);
    }

    private FileDownloader() {
    }

    public static void downloadToFile(String url, File target, ProgressListener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setInstanceFollowRedirects(true);
        try {
            int code = connection.getResponseCode();
            // Any status other than 200 throws before a file is created.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            // getContentLength gives -1 without a length header, so the listener sees total -1 and
            // the size check below is skipped.
            long total = connection.getContentLength();
            File tmp = new File(target.getPath() + ".part");
            InputStream in = new BufferedInputStream(connection.getInputStream());
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    if (listener != null) {
                        // Progress is reported after every chunk, on the calling thread.
                        listener.onProgress(done, total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // Example: a header of 1000 bytes with 800 bytes read deletes the .part file and
            // throws.
            if (total > 0 && tmp.length() != total) {
                tmp.delete();
                throw new IOException("Incomplete download of " + url);
            }
            if (!tmp.renameTo(target)) {
                tmp.delete();
                throw new IOException("Could not move the download to " + target);
            }
        } finally {
            connection.disconnect();
        }
    }
}
