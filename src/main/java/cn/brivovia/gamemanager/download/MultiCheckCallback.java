/*
 * Check callback for a download of several items. It holds the checked item, the whole list and
 * the download callback. When the check finishes, it posts a DownloadCheckRunnable to the main
 * thread, carrying this object and the result.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.gamemanager.download.dialog.DownloadChecker;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

/**
 * 多个任务一起下载时，第一个任务的检查结果决定全部任务；结果在主线程上由 DownloadCheckRunnable 处理
 */
final class MultiCheckCallback implements DownloadChecker.CheckCallback {
    final DownLoadItemDataWrapper wrapper;
    final List<DownLoadItemDataWrapper> wrappers;
    final DownloadAssistant.DownloadCallback callback;

    MultiCheckCallback(DownLoadItemDataWrapper wrapper, List<DownLoadItemDataWrapper> wrappers, DownloadAssistant.DownloadCallback callback) {
        this.wrapper = wrapper;
        this.wrappers = wrappers;
        this.callback = callback;
    }

    @Override
    public final void onCheckFinished(DownloadChecker.CheckResult result) {
        TaskExecutor.postMain(new DownloadCheckRunnable(this, result));
    }
}
