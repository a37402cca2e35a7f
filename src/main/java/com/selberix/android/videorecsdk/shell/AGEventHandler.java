package com.selberix.android.videorecsdk.shell;

/**
 * The host's listener for the engine's download, set-up and speech events.
 */
public interface AGEventHandler {
    void onDownloadStartted();

    void onDownloadProgress(int progress);

    void onDownloadSuccess();

    void onDownloadFailed();

    void onLowFreeDiskSpace();

    void onSDKInitSuccess(boolean canAsr);

    void onSDKInitFailed();

    void onSDKPluginInitFailed();

    void onSDKUnzipInitSuccess();

    void onSDKUnzipInitFailed();

    void onSDKInnerError(int code, String msg);

    void onASREngineActivated();

    void onASREngineRecogSucc(String msg);

    void onASREngineRecogFail(int code);

    /** Asked by the shell (notifyRecord) whether recording may start now. */
    boolean onStartRecord();

    void onExtraCallback(int type, Object... data);
}
