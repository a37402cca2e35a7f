/*
 * Handles the buttons of the manual-check upgrade dialog. Confirming reads the download URL from
 * the dialog's tag and, with a usable file name, runs a download task on the IO thread, otherwise
 * it starts the upgrade service; cancelling saves the reject and check timestamps and records a
 * statistic.
 */
package cn.brivovia.gamemanager.upgrade;

import android.text.TextUtils;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;
import cn.brivovia.library.uilib.adapter.dialog.UpgradeDialog;
import cn.brivovia.library.util.AppUtils;

/**
 * 检测版本更新时“版本更新”弹框的确定/取消监听器
 */
final class ManualUpdateDialogListener implements UpgradeDialog.UpgradeListener {

    final ManualUpdateChecker owner;
    final String fileName;

    ManualUpdateDialogListener(ManualUpdateChecker owner, String fileName) {
        this.owner = owner;
        this.fileName = fileName;
    }

    @Override
    public final void onConfirm() {
        // The URL lives in the dialog's tag, set by the response task; with no tag, confirming
        // does nothing.
        if (null != owner.upgradeDialog.tag) {
            String url = (String) owner.upgradeDialog.tag;
            if (!TextUtils.isEmpty(fileName)) {
                TaskExecutor.execute(new ManualDownloadTask(owner, "CheckVersionManully[downloadOrInstallBrivovia]",
                        ThreadType.IO, fileName, url));
            } else {
                // An empty file name means the version or a positive size was not known, so the
                // service is started with that empty name.
                owner.startUpgradeService(url, fileName);
            }
        }
    }

    @Override
    public final void onCancel() {
        KeyValueStore store = AppVersionStep.getInstance().getStorage();
        store.putLong("pref_last_reject_upgrade_timestamp", System.currentTimeMillis());
        store.putLong("pref_last_check_version_timestamp", System.currentTimeMillis());

        StatManager.getInstance().submit("btn_cancel`zcgxdhk`" + AppUtils.getAppIdentifier(owner.context) + "`", true);
    }

}
