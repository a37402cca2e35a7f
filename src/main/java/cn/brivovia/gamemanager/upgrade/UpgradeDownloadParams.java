/*
 * Immutable holder of one upgrade-package download: the controller to report to, the source URL,
 * the target file name in the upgrade directory and the optional flag.
 */
package cn.brivovia.gamemanager.upgrade;

/**
 * 一次客户端升级包下载的参数
 */
final class UpgradeDownloadParams {
    final CheckUpdateController controller;
    final String downloadUrl;
    final String fileName;
    /**
     * true 为普通更新（后台下载），false 为强制更新（显示进度）
     */
    final boolean optional;

    UpgradeDownloadParams(CheckUpdateController controller, String downloadUrl, String fileName, boolean optional) {
        this.controller = controller;
        this.downloadUrl = downloadUrl;
        this.fileName = fileName;
        this.optional = optional;
    }
}
