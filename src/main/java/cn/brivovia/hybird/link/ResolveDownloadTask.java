/*
 * First step of a link download, run on an IO thread, that decides from the local database whether
 * the game is already being downloaded.
 */
package cn.brivovia.hybird.link;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.network.net.api.ApiRequests;
import cn.brivovia.library.network.net.api.NetworkRequestManager;

final class ResolveDownloadTask extends BaseTask
{
    final DownloadHandler owner;

    ResolveDownloadTask(DownloadHandler handler, ThreadType threadType)
    {
        super(threadType);
        this.owner = handler;
    }

    @Override public final void run()
    {
        DownloadRecord record = owner.queryRecord();

        // An existing record only shows an in-progress toast. Otherwise the dialog is posted to
        // the UI thread and the game detail request is sent, with the reply arriving in
        // DownloadHandler.onRequestFinished.
        if (record != null) {
            String appName = record.appName;
            TaskExecutor.postTask(new DownloadInProgressTask(owner, "DownloaderHandler[onHandle1]", ThreadType.UI, appName));
        } else {
            TaskExecutor.postTask(new ShowDownloadDialogTask(owner, "DownloaderHandler[onHandle2]", ThreadType.UI));
            NetworkRequestManager.getInstance().sendRequest(ApiRequests.getGameDetail(owner.recordId, false), owner);
        }
    }
}
