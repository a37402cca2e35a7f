package cn.brivovia.gamemanager.upgrade;

import cn.uc.downloadlib.DownloadManagerFactory;
import cn.uc.downloadlib.parameter.TaskInfo;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/**
 * 向下载服务查询下载任务结果的任务
 */
final class DownloadResultQueryTask extends BaseTask {
    final DownloadStateListener owner;

    DownloadResultQueryTask(DownloadStateListener owner, ThreadType threadType) {
        super(threadType);
        this.owner = owner;
    }

    @Override
    public final void run() {
        long taskId = owner.taskIdHolder.getTaskId();
        TaskInfo taskInfo = new TaskInfo();
        // A return of 10000 means the query succeeded, so the failure reported is the task's own
        // error code. Any other return value is itself reported as the failure code.
        // IUCDownloadManager has no info query; its engine (the factory's manager) answers it.
        int rc = DownloadManagerFactory.getManager().getTaskInfo2(taskId, taskInfo);
        // The task is released after its info is read, because the info cannot be queried once it
        // has been freed.
        owner.downloadManager.releaseTask(taskId);
        if (rc == 10000) {
            owner.task.controller.onDownloadFailed(owner.targetDir, taskInfo.mErrorCode, owner.task.versionName);
        } else {
            owner.task.controller.onDownloadFailed(owner.targetDir, rc, owner.task.versionName);
        }
    }
}
