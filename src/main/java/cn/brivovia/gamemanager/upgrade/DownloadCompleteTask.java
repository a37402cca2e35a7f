/*
 * Finishes a successful download: it frees the download task, moves the temporary file onto the
 * final apk path and then either hands the apk to the controller for preloading or reports a
 * failure code. The owning listener supplies the task id, the download manager, both files and the
 * controller.
 */
package cn.brivovia.gamemanager.upgrade;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/**
 * 处理文件下载成功的任务
 */
final class DownloadCompleteTask extends BaseTask {
    final DownloadStateListener owner;

    DownloadCompleteTask(DownloadStateListener owner, ThreadType threadType) {
        super(threadType);
        this.owner = owner;
    }

    @Override
    public final void run() {
        long taskId = owner.taskIdHolder.getTaskId();

        // The task is released before the file checks, so it is freed on success and on both
        // failure paths; -10000 is reported when the temp file is missing or not a regular file,
        // -10001 when the rename fails.
        owner.downloadManager.releaseTask(taskId);
        if (owner.tempFile.exists() && owner.tempFile.isFile()) {
            if (!owner.tempFile.renameTo(owner.apkFile)) {
                owner.task.controller.onDownloadFailed(owner.targetDir, -10001, owner.task.versionName);
            } else {
                owner.task.controller.reportStat("dynamic_update_check_download_success",
                        new String[]{"upgrade_version", owner.task.versionName});
                owner.task.controller.logMessage("apk file downloaded, starting to preload...");
                owner.task.controller.startPreload(owner.apkFile, owner.task.versionName);
            }
        } else {
            owner.task.controller.onDownloadFailed(owner.targetDir, -10000, owner.task.versionName);
        }
    }
}
