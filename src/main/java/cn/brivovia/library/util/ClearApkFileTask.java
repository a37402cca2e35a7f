/*
 * Deletes the stored upgrade package on the thread this task is run on (IO when created by the
 * install dialog listener), then posts a UI task that starts the download.
 */
package cn.brivovia.library.util;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.task.TaskExecutor;

/**
 * 清除升级包
 */
final class ClearApkFileTask extends BaseTask {

    final UpgradeInstallClickListener clickListener;

    ClearApkFileTask(UpgradeInstallClickListener clickListener, String taskName, ThreadType type) {
        super(taskName, type);
        this.clickListener = clickListener;
    }

    /**
     * The next task is posted only after deletion returns, so the download never begins while the
     * old package is still present.
     */
    @Override
    public final void run() {
        // 清除升级包，之后启动下载
        FileUtils2.deleteFiles(clickListener.apkFile, false);// 清除
        // 启动下载
        TaskExecutor.post(new StartUpgradeServiceTask(this, "BusinessUtil[showUpgradeInstallDialog2]", ThreadType.UI));
    }
}
