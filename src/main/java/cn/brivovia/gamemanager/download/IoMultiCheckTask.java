/*
 * Runs a DownloadChecker's start on the given thread type, under the task name
 * DownloadAssistant[multiCheck]. It differs from the single-item task only by that name.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.gamemanager.download.dialog.DownloadChecker;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/**
 * 在 IO 线程上执行多任务下载的检查（检查第一个任务）
 */
final class IoMultiCheckTask extends BaseTask {
    final DownloadChecker checker;

    IoMultiCheckTask(ThreadType threadType, DownloadChecker checker) {
        super("DownloadAssistant[multiCheck]", threadType);
        this.checker = checker;
    }

    @Override
    public final void run() {
        checker.start();
    }
}
