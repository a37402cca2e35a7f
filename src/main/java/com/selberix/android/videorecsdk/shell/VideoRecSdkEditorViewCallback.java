/*
 * Host-implemented listener passed to the engine's startEditor, startHome and startVideoMixEditor
 * calls. Several events come in overloads that add a tab index, a Bundle, or a work id and cover
 * path.
 */
package com.selberix.android.videorecsdk.shell;

import android.os.Bundle;
import android.webkit.ValueCallback;

/**
 * What the engine's editor, home and mix-editor windows tell the host.
 */
public interface VideoRecSdkEditorViewCallback {
    void onEditorStarted(String projectId);

    void onEditorStarted(String projectId, int tabIndex);

    void onEditorReady();

    void onEditorCompleted(String projectId, String workId);

    void onEditorCancel(String projectId, String msg);

    void onEditorFailed(String projectId, String msg);

    void onPublishStarted(String projectId);

    void onPublishStarted(String projectId, Bundle bundle);

    void onPublishStarted(String projectId, String workId, String coverPath);

    void onError(String route, String msg);

    void onStartVideoMixEditor();

    void onStartRecord();

    void onStartWorks();

    /**
     * The permission answer goes back through the given callback as a Bundle, not as a return
     * value.
     */
    void onRequestPermission(String[] permissions, ValueCallback<Bundle> callback);
}
