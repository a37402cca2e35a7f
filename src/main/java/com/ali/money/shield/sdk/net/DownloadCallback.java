package com.ali.money.shield.sdk.net;

/**
 * Progress and outcome of one download (of the URL it was made for). onSuccess gives the folder
 * and the name of the downloaded file.
 */
public abstract class DownloadCallback {

    public final String url;

    public DownloadCallback(String url) {
        this.url = url;
    }

    public abstract void onStart();

    /**
     * Bytes done, total bytes (-1 when unknown) and bytes per second.
     */
    public abstract void onProgress(long done, long total, long speed);

    public abstract void onFailed(String reason);

    public abstract void onSuccess(String dir, String fileName);
}
