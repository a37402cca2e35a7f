/*
 * Handles the forced-upgrade dialog's buttons: confirming records a statistic tagged with the app
 * name and asks the controller to download or install the package, and cancelling does nothing.
 */
package cn.brivovia.gamemanager.upgrade;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.UpgradeDialog;

/**
 * @see UpgradeDialog.UpgradeListener
 */
final class ForcedUpgradeDialogListener implements UpgradeDialog.UpgradeListener {
    final CheckUpdateController controller;

    final String appName;
    final String downloadUrl;
    final String fileName;

    ForcedUpgradeDialogListener(CheckUpdateController controller, String appName, String downloadUrl, String fileName) {
        this.controller = controller;
        this.appName = appName;
        this.downloadUrl = downloadUrl;
        this.fileName = fileName;
    }

    @Override
    public final void onConfirm() {
        StatManager.getInstance().submit("btn_selfupgrade`qzgxdhk`" + appName + "`", true);
        // Passing false marks this upgrade as not optional, unlike the optional dialog's listener,
        // which passes true.
        controller.downloadOrInstall(downloadUrl, fileName, false);
    }

    @Override
    public final void onCancel() {

    }
}
