package com.selberix.android.videorecsdk.shell;

/**
 * Given to the engine's publish window (see VideoRecSdkEngineShell.showPublishWindow); the host
 * hears of the publish through its {@link SdkStateHandler}.
 */
public interface VideoRecSdkPublishViewCallback {
}
