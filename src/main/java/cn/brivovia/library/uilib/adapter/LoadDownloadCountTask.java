/*
 * Loads the download record count on its given thread, stores it directly on the button, then
 * queues a RefreshBadgeTask on the UI thread to draw it.
 */
package cn.brivovia.library.uilib.adapter;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class LoadDownloadCountTask extends BaseTask {

    final ActionDownloadManagerButton button;

    LoadDownloadCountTask(ActionDownloadManagerButton downloadManagerButton, ThreadType threadType) {
        super(threadType);
        button = downloadManagerButton;
    }

    @Override
    public final void run() {
        // The UI task reads this field back, so it must be set before that task is queued.
        button.downloadNum = GenericFramework.getInstance().getModuleContext().request("download_biz_get_download_record").getInt("count");
        TaskExecutor.execute(new RefreshBadgeTask(this, "ActionDownloadManagerButton[onAttachedToWindow]", ThreadType.UI));
    }
}
