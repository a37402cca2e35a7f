/*
 * When an upgrade dialog closes, tells StartupDialogManager that this presenter's dialog is gone,
 * so the startup dialog queue can move on to its next dialog.
 */
package cn.brivovia.gamemanager.upgrade;

import android.content.DialogInterface;

import cn.brivovia.gamemanager.startup.dialog.StartupDialogManager;

/**
 * 升级弹框关闭后移出启动弹框队列，队列中的下一个弹框随之显示
 */
final class UpgradeDismissListener implements DialogInterface.OnDismissListener {
    final UpgradeDialogPresenter presenter;

    UpgradeDismissListener(UpgradeDialogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        StartupDialogManager.getInstance().onDialogDismissed(presenter);
    }
}
