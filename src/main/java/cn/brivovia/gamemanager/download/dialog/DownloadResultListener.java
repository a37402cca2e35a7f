/*
 * Callback for the check made before a download resumes; it receives the fail reason.
 */
package cn.brivovia.gamemanager.download.dialog;

/**
 * 继续下载前的环境检查结果
 */
public interface DownloadResultListener {
    void onResult(DownloadFailReason reason);
}
