/*
 * Checks whether the upgrade apk is already on disk, running on the thread type passed in: an
 * existing file goes straight to the upgrade dialog, while a missing one makes the owner's
 * controller start a download with the owner's URL, file name and optional flag.
 */
package cn.brivovia.gamemanager.upgrade;

import java.io.File;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.AppUtil;

/**
 * 检测升级包文件是否存在的任务
 *
 * @see UpgradeDownloadParams
 */
final class ApkFileCheckTask extends BaseTask {
    final UpgradeDownloadParams owner;
    final File apkFile;

    ApkFileCheckTask(UpgradeDownloadParams owner, ThreadType threadType, File apkFile) {
        super(threadType);
        this.owner = owner;
        this.apkFile = apkFile;
    }

    @Override
    public final void run() {
        if (apkFile.exists()) {
            AppUtil.showUpgradeDialog(owner.downloadUrl, owner.fileName, apkFile);

        } else {

            owner.controller.startDownload(owner.downloadUrl, owner.fileName, owner.optional);

        }
    }

}
