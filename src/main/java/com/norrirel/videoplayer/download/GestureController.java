package com.norrirel.videoplayer.download;

/**
 * Told when the video player plugin is ready to use (or could not be loaded).
 */
public interface GestureController {
    void onReady();

    void onError(int code, String message);
}
