/*
 * Handles the buttons of the Maga confirm dialog. The left button dismisses it. The right button
 * applies the captured config through MasoHelper and, only if that returns true, dismisses the
 * dialog and restarts the app using the owning page's activity.
 */
package cn.brivovia.gamemanager.settings.test;

import android.view.View;

import cn.brivovia.library.network.maso.MasoHelper;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.OnDialogClickListener;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

final class MagaEnvDialogListener implements OnDialogClickListener {
    final MagaEnvConfirmClickListener owner;
    final MasoHelper.EnvConfig config;

    MagaEnvDialogListener(MagaEnvConfirmClickListener owner, MasoHelper.EnvConfig config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public final void onDialogClick(CustomDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                dialog.dismiss();
                break;
            case R.id.btn_right:
                // When this returns false, the dialog stays open, so the user can try again or
                // press the left button.
                if (MasoHelper.applyEnvConfig(config)) {
                    dialog.dismiss();
                    DensityUtil.restartApp(owner.page.getActivity());
                }
                break;
            default:
                break;
        }
    }
}
