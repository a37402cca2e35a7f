/*
 * Completes the special page's single-game download data off the UI thread, then posts a UI task
 * that copies the result into the page.
 */
package cn.brivovia.gamemanager.download.fragment;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

/**
 * 后台补全下载数据，完成后回到ui线程刷新按钮
 */
final class DownloadSaveTask extends BaseTask {
    final SpecialDownloadPage page;
    final DownLoadItemDataWrapper wrapper;
    /**
     * Arrives empty from the page and ends up holding only the wrapper. DownloadUiRefreshTask
     * later reads it.
     */
    final ArrayList list;

    DownloadSaveTask(SpecialDownloadPage specialDownloadPage, ThreadType threadType, DownLoadItemDataWrapper downLoadItemDataWrapper, ArrayList arrayList) {
        super(threadType);
        this.page = specialDownloadPage;
        this.wrapper = downLoadItemDataWrapper;
        this.list = arrayList;
    }

    @Override
    public final void run() {
        // The follow binding is applied before the wrapper joins the list, so attachRecords sees a
        // completed wrapper.
        DownloadHelper.bindFollow(this.wrapper);
        this.list.add(this.wrapper);
        DownloadHelper.attachRecords(this.list);
        // Posted only after attachRecords returns, so the UI step never sees a half-filled list.
        TaskExecutor.post(new DownloadUiRefreshTask(this, ThreadType.UI));
    }
}
