package com.norrirel.videoplayer.download;

/**
 * Follows the player plugin's loading and its update check (all calls on the main thread).
 */
public interface HideViewTask {
    void onLoadStart();

    /** @param exists false when the version was just downloaded and installed */
    void onLoadSuccess(boolean exists);

    void onLoadFail(int code, String error);

    void onCheckUpdateStart();

    void onCheckUpdateSuccess();

    void onCheckUpdateFail(int code, String error);
}
