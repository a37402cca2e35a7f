/*
 * Acts on a found update after dismissing the loading dialog. For a manual check it fills the
 * checker's shared upgrade dialog with the version details, keeps the URL in its tag and wires the
 * cancel and button listeners; otherwise it skips the dialog and starts the download at once, as
 * an IO task when a file name is known or through the upgrade service when it is not.
 */
package cn.brivovia.gamemanager.upgrade;

import android.text.TextUtils;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.dialog.UpgradeDialog;

final class UpgradeResponseTask extends BaseTask {
    final ManualUpdateChecker owner;

    final String description;
    final String downloadUrl;
    final String versionName;
    final long fileSize;
    final String uploadTime;
    final String fileName;

    UpgradeResponseTask(ManualUpdateChecker owner, String name, ThreadType threadType,
                        String description, String downloadUrl, String versionName, long fileSize, String uploadTime, String fileName) {
        super(name, threadType);
        this.owner = owner;
        this.description = description;
        this.downloadUrl = downloadUrl;
        this.versionName = versionName;
        this.fileSize = fileSize;
        this.uploadTime = uploadTime;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        owner.progressDialog.dismiss();
        if (owner.manualCheck) {

            if (owner.upgradeDialog == null) {
                owner.upgradeDialog = new UpgradeDialog(owner.context);
            }

            owner.upgradeDialog.setTitle("版本更新");
            owner.upgradeDialog.setConfirmText("立即更新");
            owner.upgradeDialog.setCancelText("关闭");
            owner.upgradeDialog.setVersion(versionName, fileSize);
            owner.upgradeDialog.setPublishTime(uploadTime);
            owner.upgradeDialog.setMessage(description);
            // The button listener reads the URL back from this tag on confirm.
            owner.upgradeDialog.tag = downloadUrl;

            owner.upgradeDialog.setCancelable(true);

            // The name is rebuilt by the same version-and-size rule the checker uses, so it
            // matches the fileName field.
            String fileName = "";
            if (!TextUtils.isEmpty(versionName) && fileSize > 0) {
                fileName = versionName + "_" + String.valueOf(fileSize) + ".apk";
            }
            owner.upgradeDialog.setOnCancelListener(new ManualUpdateCancelListener(owner));
            owner.upgradeDialog.listener = new ManualUpdateDialogListener(owner, fileName);
            owner.upgradeDialog.showDialog(true);

        } else {
            // A non-manual check downloads without asking the user.
            if (!TextUtils.isEmpty(fileName)) {
                TaskExecutor.execute(new ManualDownloadTask(owner, "CheckVersionManully[downloadOrInstallBrivovia]",
                        ThreadType.IO, fileName, downloadUrl));
            } else {
                owner.startUpgradeService(downloadUrl, fileName);
            }
        }
    }

}
