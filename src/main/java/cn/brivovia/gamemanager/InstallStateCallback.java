/*
 * Callback with a readiness hook and an int state; checkDownloadState reports 1, 2 or 3.
 */
package cn.brivovia.gamemanager;

public interface InstallStateCallback {
    void onReady();

    void onStateChanged(int state);
}
