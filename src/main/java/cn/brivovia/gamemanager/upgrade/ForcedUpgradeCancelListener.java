/*
 * Reports a cancel of the forced-upgrade dialog as one stat event with a fixed key; unlike the
 * optional dialog's listener, it adds no package name.
 */
package cn.brivovia.gamemanager.upgrade;

import android.content.DialogInterface;

import cn.brivovia.library.stat.tracking.StatManager;

/**
 * 强制更新弹框的取消监听器
 */
final class ForcedUpgradeCancelListener implements DialogInterface.OnCancelListener {
    final UpgradeDialogPresenter presenter;

    ForcedUpgradeCancelListener(UpgradeDialogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        StatManager.getInstance().submit("btn_cancel`qzgxdhk``", true);
    }
}
