/*
 * Downloads an engine package over HTTP into a temporary .pkg file and unpacks it into a folder
 * for its version. All input comes from the string-keyed options map. Callers fill that map with
 * put or setOptions, then call execute, which checks the options, asks the optional checker, then
 * runs download and decompress. During the download, progress changes and the updateProgress
 * callback receives the task itself, so a listener reads the percent through query(QUERY_PROGRESS,
 * ...). On failure the exception is stored before downloadException is called, so getException
 * already answers inside that callback.
 */
package com.selberix.android.videorecsdk.shell;

import android.content.Context;
import android.webkit.ValueCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads the engine package (option "ucmUpdUrl") of a version ("ucmUpdVer") and unpacks it
 * into the shell's folder updates/&lt;version&gt;/. Options: "CONTEXT" (Context), "dlChecker"
 * (Callable&lt;Boolean&gt;, asked before the download starts), "updateProgress" and
 * "downloadException" (ValueCallback&lt;UpdateTask&gt;).
 */
final class UpdateTask {
    /** The query key that answers the download progress in percent. */
    static final int QUERY_PROGRESS = 10017;

    /**
     * ConcurrentHashMap cannot hold null values, which is why put turns a null value into a
     * removal.
     */
    private ConcurrentHashMap<String, Object> options = new ConcurrentHashMap<String, Object>();
    /**
     * Volatile so that a query from another thread sees the latest percent the download thread
     * wrote.
     */
    private volatile int progress;
    private volatile Exception exception;

    UpdateTask setOptions(ConcurrentHashMap<String, Object> options) {
        // Replaces the map instead of copying into it, so later puts also change the caller's map.
        this.options = options;
        return this;
    }

    /** Sets an option; a null value removes it. */
    UpdateTask put(String key, Object value) {
        if (value == null) {
            options.remove(key);
        } else {
            options.put(key, value);
        }
        return this;
    }

    Object query(int key, Object[] args) {
        if (key == QUERY_PROGRESS) {
            return Integer.valueOf(progress);
        }
        return null;
    }

    /** The options the task ran with (the version among them). */
    ConcurrentHashMap<String, Object> getResult() {
        return options;
    }

    Exception getException() {
        return exception;
    }

    void setException(Exception exception) {
        this.exception = exception;
    }

    @SuppressWarnings("unchecked")
    void execute() throws Exception {
        Context context = (Context) options.get("CONTEXT");
        String url = (String) options.get("ucmUpdUrl");
        String version = (String) options.get("ucmUpdVer");
        // These checks fail before the try block, so neither the exception field nor
        // downloadException is touched.
        if (context == null || url == null || version == null) {
            throw new IllegalArgumentException("CONTEXT, ucmUpdUrl and ucmUpdVer must be set");
        }
        Callable<Boolean> checker = (Callable<Boolean>) options.get("dlChecker");
        // A checker that throws, or answers false or null, stops the task here, also outside the
        // try block.
        if (checker != null && !Boolean.TRUE.equals(checker.call())) {
            throw new IllegalStateException("Download not allowed now");
        }
        File versionDir = UCCyclone.ensureDir(new File(ShellConfig.getSdkDir(context, "updates"), version));
        // The archive sits beside the version folder, e.g. updates/1.2.pkg next to updates/1.2/.
        File archive = new File(versionDir.getParentFile(), version + ".pkg");
        try {
            download(url, archive);
            UCCyclone.decompress(context, false, archive, versionDir, null, false);
        } catch (Exception e) {
            exception = e;
            ValueCallback<UpdateTask> onException = (ValueCallback<UpdateTask>) options.get("downloadException");
            if (onException != null) {
                onException.onReceiveValue(this);
            }
            throw e;
        } finally {
            // Deleted on success and on failure alike.
            archive.delete();
        }
    }

    @SuppressWarnings("unchecked")
    private void download(String url, File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 15 s to connect and 30 s for each read; a timeout throws an IOException that reaches
        // execute's catch.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            // This is -1 when the server sends no length; then no percent is reported until the
            // final 100.
            long total = connection.getContentLength();
            ValueCallback<UpdateTask> onProgress = (ValueCallback<UpdateTask>) options.get("updateProgress");
            InputStream in = new BufferedInputStream(connection.getInputStream());
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    if (total > 0) {
                        // done is a long, so done * 100 cannot overflow an int; e.g. 16384 of
                        // 1000000 bytes gives 1638400 / 1000000 = 1 percent.
                        int percent = (int) (done * 100 / total);
                        // Calls back only when the whole percent changes, so the loop reports at
                        // most 100 steps however small the reads are.
                        if (percent != progress) {
                            progress = percent;
                            if (onProgress != null) {
                                onProgress.onReceiveValue(this);
                            }
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // Set and announced even when the length was unknown; with a known length the callback
            // can fire with 100 twice.
            progress = 100;
            if (onProgress != null) {
                onProgress.onReceiveValue(this);
            }
        } finally {
            connection.disconnect();
        }
    }
}
