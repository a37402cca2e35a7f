/*
 * Records a cancel statistic, keyed by the app identifier of the checker's context, when the
 * manual-check upgrade dialog is cancelled; it changes no stored state.
 */
package cn.brivovia.gamemanager.upgrade;

import android.content.DialogInterface;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtils;

/**
 * 检测版本更新时“版本更新”弹框的取消监听器
 */
final class ManualUpdateCancelListener implements DialogInterface.OnCancelListener {

    final ManualUpdateChecker owner;

    ManualUpdateCancelListener(ManualUpdateChecker owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        StatManager.getInstance().submit("btn_cancel`zcgxdhk`" + AppUtils.getAppIdentifier(owner.context) + "`", true);
    }

}
