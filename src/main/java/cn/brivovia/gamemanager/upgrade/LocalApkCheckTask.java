/*
 * Builds the expected path of the upgrade package inside the upgrade directory and passes it, with
 * the download parameters, to ApkFileCheckTask. That task decides between offering the existing
 * file and downloading. The background flag is carried on as the optional field of
 * UpgradeDownloadParams.
 */
package cn.brivovia.gamemanager.upgrade;

import cn.brivovia.gamemanager.business.common.upgrade.util.UpgradeUtils;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import java.io.File;

/**
 * 先查看升级目录里是否已有同名的升级包，有则提示安装，否则下载
 */
final class LocalApkCheckTask extends BaseTask {
    final CheckUpdateController controller;
    final String fileName;
    final String downloadUrl;
    final boolean background;

    LocalApkCheckTask(CheckUpdateController controller, String name, ThreadType threadType,
                      String fileName, String downloadUrl, boolean background) {
        super(name, threadType);
        this.controller = controller;
        this.fileName = fileName;
        this.downloadUrl = downloadUrl;
        this.background = background;
    }

    @Override
    public final void run() {
        File apkFile = new File(UpgradeUtils.getUpgradeDir(controller.context), fileName);
        // The same controller, URL and file name travel in the params, so the check task can start
        // the download itself.
        UpgradeDownloadParams params = new UpgradeDownloadParams(controller, downloadUrl, fileName, background);
        // Already on the IO thread, so the file check runs here directly.
        new ApkFileCheckTask(params, threadType, apkFile).run();
    }
}
