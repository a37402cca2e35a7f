/*
 * Handles the optional-upgrade dialog: confirming records a statistic and asks the controller to
 * download or install with the optional flag true, and cancelling records a statistic and stores
 * the rejection time.
 */
package cn.brivovia.gamemanager.upgrade;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.UpgradeDialog;

final class OptionalUpgradeDialogListener implements UpgradeDialog.UpgradeListener {
    final CheckUpdateController controller;

    final String appName;
    final String downloadUrl;
    final String fileName;

    OptionalUpgradeDialogListener(CheckUpdateController controller, String appName, String downloadUrl, String fileName) {
        this.controller = controller;
        this.appName = appName;
        this.downloadUrl = downloadUrl;
        this.fileName = fileName;
    }

    @Override
    public final void onConfirm() {
        StatManager.getInstance().submit("btn_selfupgrade`zcgxdhk`" + appName + "`", true);
        controller.downloadOrInstall(downloadUrl, fileName, true);
    }

    @Override
    public final void onCancel() {
        // Unlike the manual-check cancel, only the rejection time is stored here; the last-check
        // timestamp is left as it was.
        StatManager.getInstance().submit("btn_cancel`zcgxdhk`" + appName + "`", true);

        // 记录拒绝升级的时间
        AppVersionStep.getInstance().getStorage().putLong(
                "pref_last_reject_upgrade_timestamp", System.currentTimeMillis());

    }
}
