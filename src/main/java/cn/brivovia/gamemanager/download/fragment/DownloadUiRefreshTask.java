/*
 * UI-thread step after DownloadSaveTask. It replaces the page's wrapper list with the completed
 * list and redraws the download button from the wrapper.
 */
package cn.brivovia.gamemanager.download.fragment;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;

/**
 * 刷新下载按钮的显示
 */
final class DownloadUiRefreshTask extends BaseTask {
    final DownloadSaveTask saveTask;

    DownloadUiRefreshTask(DownloadSaveTask mDownloadSaveTask, ThreadType threadType) {
        super(threadType);
        this.saveTask = mDownloadSaveTask;
    }

    @Override
    public final void run() {
        // Clearing and refilling keeps the same list object. onClick, the subscribe handlers and
        // the state dispatcher all read that object.
        this.saveTask.page.wrapperList.clear();
        this.saveTask.page.wrapperList.addAll(this.saveTask.list);
        DownloadButtonHelper.getInstance().updateProgressViewState(this.saveTask.page.downloadButton, this.saveTask.wrapper);
    }
}
