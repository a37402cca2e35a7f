/*
 * Receives state events from the download library for one dynamic update download. Each event that
 * matters is passed to a task on another thread: progress to DownloadProgressTask on the IPC
 * thread, completion to DownloadCompleteTask, and errors to DownloadResultQueryTask on the IO
 * thread. It keeps the manager, task id holder, temp file, upgrade directory and final file for
 * those tasks. The other callbacks do nothing.
 */
package cn.brivovia.gamemanager.upgrade;

import cn.uc.downloadlib.IUCDownloadManager;
import cn.uc.downloadlib.parameter.GetTaskId;
import cn.uc.downloadlib.parameter.ITaskStateEvent;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;

import java.io.File;

final class DownloadStateListener implements ITaskStateEvent {
    final DynamicDownloadTask task;
    final IUCDownloadManager downloadManager;
    /**
     * Filled in by createTask after this listener is built, so the task id is valid only once
     * createTask has returned.
     */
    final GetTaskId taskIdHolder;
    final File tempFile;
    final File targetDir;
    final File apkFile;

    volatile long downloadedBytes = 0L;

    DownloadStateListener(DynamicDownloadTask task,
                          IUCDownloadManager downloadManager,
                          GetTaskId taskIdHolder,
                          File tempFile,
                          File targetDir,
                          File apkFile) {
        this.task = task;
        this.downloadManager = downloadManager;
        this.taskIdHolder = taskIdHolder;
        this.tempFile = tempFile;
        this.targetDir = targetDir;
        this.apkFile = apkFile;
    }

    @Override
    public final void onPrepare() {
    }

    @Override
    public final void onReceiveFileLength(long Length, long offset) {
    }

    @Override
    public final void onProgressUpdate(long progress, long total, long Speed) {
        // Each progress event schedules its own task, passing the total before the current
        // progress.
        TaskExecutor.execute(new DownloadProgressTask(this, ThreadType.IPC, total, progress));
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onRetry(int wSpeed, int wErr) {
    }

    @Override
    public final void onComplete(long TotalTime, long AverageSpeed, long FileLength) {
        // complete
        CheckDynamicUpdateController.reportStat("dynamic_update_check_download_complete", "upgrade_version", task.versionName);

        TaskExecutor.execute(new DownloadCompleteTask(this, ThreadType.IO));
    }

    @Override
    public final void onError(long error, Throwable exception, int errorCode) {
        // Every error code takes the same path: a task on the IO thread decides what follows.
        TaskExecutor.execute(new DownloadResultQueryTask(this, ThreadType.IO));
    }
}
