package com.norrirel.videoplayer.download;

/**
 * Receives a video player made by the plugin.
 */
public interface LoaderCallback {
    void onSuccess(Object videoPlayer);

    void onError(int code, String message);
}
