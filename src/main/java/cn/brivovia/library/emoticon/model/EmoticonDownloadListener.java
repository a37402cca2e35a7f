package cn.brivovia.library.emoticon.model;

import cn.brivovia.library.emoticon.model.pojo.EmoticonPackageInfo;

/**
 * Told how the download and install of an emoticon package goes. The steps come under two sets of
 * names (download/progress/success/failure and download/install/ready/error); the manager calls
 * both, so a listener overrides the ones it uses.
 */
public interface EmoticonDownloadListener {
    default void onDownloadStart(String pkgId) {
    }

    default void onProgress(String pkgId, double progress) {
    }

    default void onDownloadProgress(String pkgId, double progress) {
    }

    default void onDownloadProgress(String pkgId, long finishSize, long totalSize, long downloadSpeed) {
    }

    default void onDownloadUpdate(String pkgId, long currentSize, long totalSize, long speed) {
    }

    default void onDownloadFinish(String pkgId) {
    }

    default void onInstallStart(String pkgId) {
    }

    default void onInstallComplete(String pkgId) {
    }

    default void onPackageReady(EmoticonPackageInfo pkgInfo) {
    }

    default void onDownloadSuccess(EmoticonPackageInfo pkgInfo) {
    }

    default void onError(String pkgId, int statusCode, String message) {
    }

    default void onDownloadFailure(String pkgId, int errorCode, String errorMsg) {
    }

    default void onDownloadPause(String pkgId) {
    }

    default void onDownloadResume(String pkgId) {
    }

    default void onDownloadStop(String pkgId) {
    }
}
