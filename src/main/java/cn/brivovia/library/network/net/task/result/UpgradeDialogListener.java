/*
 * Button listener for the upgrade dialog built by UpgradeRequiredHandler. Any button closes the
 * dialog. Only the right button, labelled for upgrading, starts a manual update check from the
 * current activity for the app named by bizType.
 */
package cn.brivovia.library.network.net.task.result;

import android.app.Activity;
import android.view.View;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.gamemanager.upgrade.ManualUpdateChecker;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.OnDialogButtonClickListener;

import elritia.wk.R;

final class UpgradeDialogListener implements OnDialogButtonClickListener {
    final UpgradeRequiredHandler owner;
    final String bizType;

    UpgradeDialogListener(UpgradeRequiredHandler handler, String app) {
        owner = handler;
        bizType = app;
    }

    @Override
    public final void onButtonClick(CustomDialog dialog, View view) {
        // Dismissed before the switch, so the left cancel button also closes the dialog and does
        // nothing more.
        dialog.dismiss();
        switch (view.getId()) {
            case R.id.btn_right:

                Activity topActivity = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
                ManualUpdateChecker updateChecker = new ManualUpdateChecker(topActivity);
                // appName is set before checkVersion so that the check targets the bizType given
                // by the server.
                updateChecker.appName = bizType;
                updateChecker.checkVersion(true);
                break;
        }
    }
}
