package com.selberix.android.videorecsdk.shell;

/**
 * Told by the recording engine when its editor and publish windows show, succeed or are cancelled.
 */
public interface SdkStateHandler {
    void editorShowing();

    void editorSuccess();

    void editorCancel();

    void publishShowing();

    void publishSuccess();

    void publishCancel();
}
