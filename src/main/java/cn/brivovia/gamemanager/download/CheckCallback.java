/*
 * Receives the result of one item's pre-download check and moves all follow-up work onto the main
 * thread. There it ends the check notification, then either starts the task through
 * DownloadAssistant (passing whether the user agreed) or rejects it with a reason tag. It then
 * logs and reports the outcome.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.gamemanager.download.dialog.DownloadChecker;
import cn.brivovia.gamemanager.download.dialog.DownloadStorage;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * 单个任务下载前检查的结果：在主线程上通知检查结束，通过则写下载记录并开始，否则回调拒绝
 */
final class CheckCallback implements DownloadChecker.CheckCallback {
    final DownLoadItemDataWrapper wrapper;
    final DownloadAssistant.DownloadCallback callback;

    CheckCallback(DownLoadItemDataWrapper wrapper, DownloadAssistant.DownloadCallback callback) {
        this.wrapper = wrapper;
        this.callback = callback;
    }

    @Override
    public final void onCheckFinished(final DownloadChecker.CheckResult result) {
        // Posting means the callback and DownloadAssistant always run on the main thread, whatever
        // thread the checker reports from.
        TaskExecutor.postMain(new Runnable() {
            @Override
            public void run() {
                DownloadAssistant.sendCheckNotification(false, wrapper, result.success);
                if (result.success) {
                    DownloadAssistant.checkAndStartTask(wrapper, callback, result.userAgreed);
                } else {
                    // The reason is appended as text, so a result whose reason is 3 yields
                    // "reason_check_fail_3".
                    callback.onRejected(wrapper, "reason_check_fail_" + result.reason);
                }
                StatLogger.logInfo("Download### " + wrapper.getGameName() + " check end result is:" + result.success);
                // The report is made on both outcomes, after the task has been started or
                // rejected.
                DownloadStorage.reportAddTask(result.reason, wrapper.downloadPath, wrapper);
            }
        });
    }
}
