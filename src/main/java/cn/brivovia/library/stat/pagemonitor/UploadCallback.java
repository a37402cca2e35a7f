/*
 * Listener for the log upload request. When the request finishes, it queues a DeleteStatTask for
 * the uploaded row ids. On error it does nothing, so the rows remain for a later sendLogs.
 */
package cn.brivovia.library.stat.pagemonitor;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

final class UploadCallback implements RequestManager.RequestListener2 {
    final PageMonitor owner;
    final String logIds;

    UploadCallback(PageMonitor owner, String logIds) {
        this.owner = owner;
        this.logIds = logIds;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle result) {
        // An empty id string means there is nothing to delete, so no task is queued.
        if (!TextUtils.isEmpty(logIds)) {
            TaskExecutor.execute(new DeleteStatTask(owner, ThreadType.IO, logIds));
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int errorType, int errorCode, String errorMsg) {

    }
}
