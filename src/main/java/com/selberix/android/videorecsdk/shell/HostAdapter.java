package com.selberix.android.videorecsdk.shell;

/**
 * What the engine asks of the host app.
 */
public interface HostAdapter {
    /** Loads the host's video player and hands it over. */
    void getVideoPlayer(ResultCallback<Object> callback);
}
