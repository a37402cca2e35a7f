package cn.brivovia.gamemanager.upgrade;

import android.content.DialogInterface;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;

/**
 * Cancel listener of the "already the latest version" dialog; dismissing it counts as seen, like
 * its confirm button, so the check timestamps are saved.
 */
final class ManualCheckCancelListener implements DialogInterface.OnCancelListener {

    final ManualUpdateChecker owner;

    ManualCheckCancelListener(ManualUpdateChecker owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        KeyValueStore store = AppVersionStep.getInstance().getStorage();
        store.putLong("pref_last_reject_upgrade_timestamp", System.currentTimeMillis());
        store.putLong("pref_last_check_version_timestamp", System.currentTimeMillis());
    }
}
