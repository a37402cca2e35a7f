/*
 * Starts the upgrade download service with the URL and file name carried by the dialog listener
 * that the preceding clear task holds.
 */
package cn.brivovia.library.util;

import android.content.Intent;

import cn.brivovia.gamemanager.system.service.UpgradeService;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/**
 * 启动下载
 */
final class StartUpgradeServiceTask extends BaseTask {

    /**
     * The clear task is kept only to reach its listener's context, URL and file name.
     */
    final ClearApkFileTask clearTask;

    StartUpgradeServiceTask(ClearApkFileTask clearTask, String taskName, ThreadType type) {
        super(taskName, type);
        this.clearTask = clearTask;
    }

    @Override
    public final void run() {
        // 启动下载
        Intent upd = new Intent(clearTask.clickListener.context, UpgradeService.class);
        // The extra keys are fixed literals, so they must match the names under which the service
        // reads them.
        upd.putExtra("bundle_app_url", clearTask.clickListener.downloadUrl);
        upd.putExtra("bundle_fileName", clearTask.clickListener.fileName);
        // Runs as a UI-type task posted by the clear task, so the service is started only after
        // the old package was deleted.
        clearTask.clickListener.context.startService(upd);
        DensityUtil.showToast("启动后台下载...");
    }
}
