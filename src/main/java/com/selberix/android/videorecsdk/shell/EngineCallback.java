package com.selberix.android.videorecsdk.shell;

/**
 * The host's side of the shell's JS-style events and permission checks.
 */
public interface EngineCallback {
    /** An event as JSON: {"eventName": ..., "eventData": ...}. */
    void fireEvent(String data);

    boolean checkSelfPermission(String permission, int requestCode);
}
