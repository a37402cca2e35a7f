/*
 * Handles the buttons of the restart prompt shown by RemoteStatActivateTask. Any button closes the
 * dialog, and only the right button restarts the app.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.app.Activity;
import android.view.View;

import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.DialogClickListener;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

final class RemoteRestartDialogListener implements DialogClickListener {
    final RemoteStatActivateTask task;
    final Activity activity;

    RemoteRestartDialogListener(RemoteStatActivateTask task, Activity activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public final void onClick(CustomDialog dialog, View view) {
        // Dismissed first for every button, so the left "wait" button does nothing more than close
        // the prompt.
        dialog.dismiss();
        switch (view.getId()) {
            case R.id.btn_right:
                // Restart uses the activity captured when the dialog was built.
                DensityUtil.restartApp(this.activity);
                break;
            default:
                break;
        }
    }
}
