/*
 * UI step after LoadDownloadCountTask: it draws the stored download count on the badge when tips
 * are enabled, and zero otherwise.
 */
package cn.brivovia.library.uilib.adapter;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class RefreshBadgeTask extends BaseTask {

    private final LoadDownloadCountTask task;

    RefreshBadgeTask(LoadDownloadCountTask loadDownloadCountTask, String str, ThreadType threadType) {
        super(str, threadType);
        task = loadDownloadCountTask;
    }

    @Override
    public final void run() {
        // The flag is read when this task runs, so a change made after loading still takes effect.
        if (ActionDownloadManagerButton.showDownloadTips) {
            task.button.updateBadge(task.button.downloadNum);
        } else {
            task.button.updateBadge(0);
        }
    }
}
