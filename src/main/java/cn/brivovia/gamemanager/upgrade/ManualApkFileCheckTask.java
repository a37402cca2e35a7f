/*
 * For a manually started upgrade, decides whether to reuse an apk already on disk or fetch it: an
 * existing file goes to the upgrade dialog, while a missing one starts the background upgrade
 * service through the owning download task's own owner.
 */
package cn.brivovia.gamemanager.upgrade;

import java.io.File;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.AppUtil;

/**
 * 检测升级包文件是否存在的任务
 *
 * @see ManualDownloadTask
 */
final class ManualApkFileCheckTask extends BaseTask {
    final File apkFile;
    final ManualDownloadTask owner;

    ManualApkFileCheckTask(ManualDownloadTask owner, ThreadType threadType, File apkFile) {
        super(threadType);
        this.owner = owner;
        this.apkFile = apkFile;
    }

    @Override
    public final void run() {
        if (apkFile.exists()) {
            AppUtil.showUpgradeDialog(owner.downloadUrl, owner.fileName, apkFile);

        } else {
            owner.owner.startUpgradeService(owner.downloadUrl, owner.fileName);
        }
    }

}
