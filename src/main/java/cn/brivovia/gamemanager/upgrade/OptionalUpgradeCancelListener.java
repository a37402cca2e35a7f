/*
 * Reports a cancel of the optional-upgrade dialog as a stat event whose key carries the package
 * name between backtick separators, so cancels are counted per package.
 */
package cn.brivovia.gamemanager.upgrade;

import android.content.DialogInterface;

import cn.brivovia.library.stat.tracking.StatManager;

/**
 * 普通更新弹框的取消监听器
 */
final class OptionalUpgradeCancelListener implements DialogInterface.OnCancelListener {
    final UpgradeDialogPresenter presenter;
    final String packageName;

    OptionalUpgradeCancelListener(UpgradeDialogPresenter presenter, String packageName) {
        this.presenter = presenter;
        this.packageName = packageName;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        StatManager.getInstance().submit("btn_cancel`zcgxdhk`" + packageName + "`", true);
    }
}
