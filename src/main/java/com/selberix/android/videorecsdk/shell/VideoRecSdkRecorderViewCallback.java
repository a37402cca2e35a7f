/*
 * Listener the host hands to VideoRecSdkEngineCore.showRec. Besides recording outcomes keyed by
 * task id, it carries requests for the host to act on: permissions, activity results, navigation
 * and video playback.
 */
package com.selberix.android.videorecsdk.shell;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.ValueCallback;

/**
 * What the engine's screen recorder (floating window) tells the host.
 */
public interface VideoRecSdkRecorderViewCallback {
    void onRecScreenReady();

    void onRecScreenStarted(String taskId, int code, int cameraState);

    void onRecScreenEnd(String taskId, int code);

    void onRecScreenFailed(String taskId, String msg);

    void onRecScreenCancel(String taskId, String msg);

    void onRecExit(String route);

    void onEditorStarted(String data);

    void onError(String route, String msg);

    /**
     * Answers go back through result, not through a return value.
     */
    void onRequestPermission(String[] permissions, ValueCallback<Bundle> result);

    void onRecStartActivityForResult(Intent intent, int requestCode);

    void onNavigateToPage(Bundle bundle);

    void onNavigateToApp(String url);

    void onPlayVideo(String url);
}
