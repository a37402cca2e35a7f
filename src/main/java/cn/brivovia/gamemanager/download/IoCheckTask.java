/*
 * Runs a DownloadChecker's start on the thread type given at construction, under the task name
 * DownloadAssistant[check]. The result arrives through the checker's own callback.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.gamemanager.download.dialog.DownloadChecker;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/**
 * 在 IO 线程上执行单个任务的下载前检查
 */
final class IoCheckTask extends BaseTask {
    final DownloadChecker checker;

    IoCheckTask(ThreadType threadType, DownloadChecker checker) {
        super("DownloadAssistant[check]", threadType);
        this.checker = checker;
    }

    @Override
    public final void run() {
        checker.start();
    }
}
