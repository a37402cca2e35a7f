/*
 * Background task that attaches download records to a list of game items through
 * DownloadHelper.attachRecords, on the given thread type. If a callback was given, it then calls
 * onCompleted on the UI thread.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

/**
 * 为列表中的游戏绑定下载记录（安装、升级状态），完成后回调
 */
public final class DownloadItemsTask extends BaseTask {
    private final List<DownLoadItemDataWrapper> itemDataWrapperList;
    private final DownloadHelper.Callback callback;

    public DownloadItemsTask(ThreadType threadType, List<DownLoadItemDataWrapper> itemDataWrapperList, DownloadHelper.Callback callback) {
        super("DownloadItemsTask", threadType);
        this.itemDataWrapperList = itemDataWrapperList;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // attachRecords returns before the callback is queued, so the callback sees items that are
        // already filled; with a null callback the items are filled and nothing is notified.
        DownloadHelper.attachRecords(itemDataWrapperList);
        if (callback != null) {
            // The callback shows the list, so it runs on the main thread.
            TaskExecutor.runOnUiThread(callback::onCompleted);
        }
    }
}
