/*
 * Background half of a download-count refresh: it asks the module context for the download record
 * count, then queues an ApplyDownloadCountTask on the UI thread with that number and the
 * triggering action.
 */
package cn.brivovia.library.uilib.adapter;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class FetchDownloadCountTask extends BaseTask {

    final ActionDownloadManagerButton button;
    /**
     * Kept for the apply step, which compares it with the fly-animation-end action.
     */
    final String action;

    FetchDownloadCountTask(ActionDownloadManagerButton downloadManagerButton, ThreadType threadType, String str) {
        super(threadType);
        button = downloadManagerButton;
        action = str;
    }

    @Override
    public final void run() {
        int i = GenericFramework.getInstance().getModuleContext().request("download_biz_get_download_record").getInt("count");
        TaskExecutor.execute(new ApplyDownloadCountTask(this, "ActionDownloadManagerButton[onNotify]", ThreadType.UI, i));
    }
}
