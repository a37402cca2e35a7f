/*
 * Downloads a file over HTTP into cleaner_download under the app's files folder and reports
 * through a DownloadCallback. startDownload queues each request on one single-thread executor, so
 * downloads run one after another and every callback method is called on that worker thread.
 * download streams the body to disk and reports progress for each chunk, then checks the MD5 when
 * one is given. A failed check or an I/O error deletes the file before onFailed.
 */
package com.ali.money.shield.sdk.net;

import android.content.Context;
import android.os.SystemClock;

import com.ali.money.shield.sdk.utils.IoUtils;
import com.ali.money.shield.sdk.utils.LogHelper;
import com.ali.money.shield.sdk.utils.QdLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads rule files, one at a time, into the app's files/cleaner_download folder; a file whose
 * md5 does not match the expected one is deleted and reported as failed.
 */
public final class DownloadManager {

    private static final String LOG_TAG = LogHelper.makeLogTag(DownloadManager.class);
    private static volatile DownloadManager instance;

    private final File dir;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private DownloadManager(Context context) {
        this.dir = new File(context.getFilesDir(), "cleaner_download");
    }

    /**
     * Double-checked lazy singleton: only the first caller's context is used, reduced to its
     * application context when it has one.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context.getApplicationContext() != null
                            ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public void startDownload(final String fileName, final String url, final String md5, final DownloadCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(fileName, url, md5, callback);
            }
        });
    }

    private void download(String fileName, String url, String md5, DownloadCallback callback) {
        callback.onStart();
        // Creates the folder on each run; a file of the same name is overwritten.
        dir.mkdirs();
        File target = new File(dir, fileName);
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            // Any final status other than 200 ends the download here, before a file is created.
            if (code != HttpURLConnection.HTTP_OK) {
                callback.onFailed("http " + code);
                return;
            }
            // -1 when the server sends no length, passed through to onProgress as the unknown
            // total.
            long total = conn.getContentLength();
            in = conn.getInputStream();
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            long done = 0;
            long start = SystemClock.elapsedRealtime();
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // At least 1 ms avoids division by zero when the first chunk arrives in the same
                // millisecond; for example 16384 bytes after 8 ms gives 16384 * 1000 / 8 = 2048000
                // bytes per second.
                long elapsed = Math.max(1, SystemClock.elapsedRealtime() - start);
                callback.onProgress(done, total, done * 1000 / elapsed);
            }
            // Closed and set to null before hashing, so every byte is on disk and the finally
            // block does not close it twice.
            out.close();
            out = null;
            // A null or empty md5 skips the check; the comparison ignores case because md5Of
            // yields lower-case hex.
            if (md5 != null && !md5.isEmpty() && !md5.equalsIgnoreCase(md5Of(target))) {
                target.delete();
                callback.onFailed("md5 mismatch");
                return;
            }
            callback.onSuccess(dir.getAbsolutePath(), fileName);
        } catch (IOException e) {
            QdLog.w(LOG_TAG, "download " + url + " failed", e);
            target.delete();
            callback.onFailed(String.valueOf(e.getMessage()));
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String md5Of(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest.digest()) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        } finally {
            in.close();
        }
    }
}
