/*
 * Logs download progress as a percentage and drops updates that do not move forward; the owner's
 * downloadedBytes field holds the highest count logged so far and is shared by every progress task
 * of that owner.
 */
package cn.brivovia.gamemanager.upgrade;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/**
 * 输出下载进度的任务
 */
final class DownloadProgressTask extends BaseTask {
    final DownloadStateListener owner;

    final long totalBytes;
    final long downloadedBytes;

    DownloadProgressTask(DownloadStateListener owner, ThreadType threadType, long totalBytes, long downloadedBytes) {
        super(threadType);
        this.owner = owner;
        this.totalBytes = totalBytes;
        this.downloadedBytes = downloadedBytes;
    }

    @Override
    public final void run() {
        // A total of zero or less gives no usable percentage, and a count not above the last
        // logged one is skipped; for example 512 of 2048 bytes logs 25.0%.
        if (totalBytes > 0 && downloadedBytes > owner.downloadedBytes) {
            owner.downloadedBytes = downloadedBytes;
            float progress = ((float) downloadedBytes) / totalBytes * 100;

            owner.task.controller.logMessage("apk file download, " + progress + "%");
        }
    }
}
