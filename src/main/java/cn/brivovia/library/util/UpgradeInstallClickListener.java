/*
 * Handles the two buttons of the upgrade dialog. The right button opens the installer for the
 * downloaded package. The left button deletes the package and downloads it again through an IO
 * task and then a UI task. Both buttons only show a toast while the upgrade service is running.
 * The dialog is dismissed after any click.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.view.View;

import java.io.File;

import cn.brivovia.gamemanager.install.AppInstaller;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.dialog.base.BaseDialog;
import cn.brivovia.library.uilib.adapter.dialog.base.ButtonClickListener;
import elritia.wk.R;

final class UpgradeInstallClickListener implements ButtonClickListener {

    final Context context;
    final File apkFile;
    /**
     * 升级包下载路径
     */
    final String downloadUrl;
    /**
     * 升级包文件名称
     */
    final String fileName;
    /**
     * Separate from apkFile: the right button installs this file, while the left button deletes
     * apkFile.
     */
    final File installFile;

    UpgradeInstallClickListener(Context context, File apkFile, String downloadUrl, String fileName, File installFile) {
        this.context = context;
        this.apkFile = apkFile;
        this.downloadUrl = downloadUrl;
        this.fileName = fileName;
        this.installFile = installFile;
    }

    @Override
    public final void onButtonClick(BaseDialog dialog, View v) {
        // Any other view id falls through both cases and only dismisses the dialog.
        switch (v.getId()) {
            case R.id.btn_right:
                // Checked first so that a download still in progress is not installed or
                // restarted.
                if (ServiceUtil.isUpgradeServiceRunning(context)) {
                    DensityUtil.showToast("已启动后台下载,请稍候...");
                } else {
                    AppInstaller.openInstallPage(installFile);
                }
                break;
            case R.id.btn_left:
                if (ServiceUtil.isUpgradeServiceRunning(context)) {
                    DensityUtil.showToast("已启动后台下载,请稍候...");
                } else {
                    // 清除升级包，之后启动下载
                    ClearApkFileTask clearTask = new ClearApkFileTask(this, "BusinessUtil[showUpgradeInstallDialog1]", ThreadType.IO);
                    // Deletion runs off the UI thread, and the clear task then starts the download
                    // on the UI thread.
                    TaskExecutor.execute(clearTask);
                }
                break;
        }
        // Reached for every id, including when a toast was shown instead of an action.
        dialog.dismiss();
    }
}
