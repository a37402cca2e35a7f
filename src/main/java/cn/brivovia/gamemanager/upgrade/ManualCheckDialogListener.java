/*
 * Listens to the message box that reports no newer version; confirming stores the current time as
 * both the last rejected upgrade and the last version check, while the result callback does
 * nothing.
 */
package cn.brivovia.gamemanager.upgrade;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;

/**
 * @see MessageBoxDialog.ResultListener
 */
final class ManualCheckDialogListener implements MessageBoxDialog.ResultListener {

    final ManualUpdateChecker owner;

    ManualCheckDialogListener(ManualUpdateChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        KeyValueStore store = AppVersionStep.getInstance().getStorage();
        // Each key gets its own currentTimeMillis read, so the two stored values can differ
        // slightly.
        store.putLong("pref_last_reject_upgrade_timestamp", System.currentTimeMillis());
        store.putLong("pref_last_check_version_timestamp", System.currentTimeMillis());
    }

    @Override
    public void onResult(boolean confirmed) {

    }
}
