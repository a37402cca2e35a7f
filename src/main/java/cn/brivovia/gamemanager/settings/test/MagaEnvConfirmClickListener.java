/*
 * On click, resolves the config for the checked Maga radio button using the same mapping as the
 * checked-change listener. It then asks the user to confirm in a centered, cancelable dialog. The
 * chosen config is handed to MagaEnvDialogListener, which applies it when the right button is
 * pressed.
 */
package cn.brivovia.gamemanager.settings.test;

import android.view.View;
import android.widget.RadioGroup;

import cn.brivovia.library.network.maso.MasoHelper;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.DialogContent;

import elritia.wk.R;

final class MagaEnvConfirmClickListener implements View.OnClickListener {
    final TestPage page;
    final RadioGroup group;
    final MasoHelper.EnvConfigPair configs;

    MagaEnvConfirmClickListener(TestPage page, RadioGroup group, MasoHelper.EnvConfigPair configs) {
        this.page = page;
        this.group = group;
        this.configs = configs;
    }

    @Override
    public final void onClick(View view) {
        MasoHelper.EnvConfig config = null;
        // The config is captured at click time, so changing the selection while the dialog is open
        // does not change what is passed on.
        int checkedRadioButtonId = group.getCheckedRadioButtonId();
        // If neither Maga button is checked, config stays null and is still passed to the dialog
        // listener.
        if (checkedRadioButtonId == R.id.radiobutton_maga_test) {
            config = configs.primary;
        } else if (checkedRadioButtonId == R.id.radiobutton_maga_release) {
            config = configs.secondary;
        }
        CustomDialog.DialogBuilder dialog = new CustomDialog.DialogBuilder<>(page.getActivity());
        dialog.content = new DialogContent.FeedbackDialogBuilder(page.getActivity())
                .setTitle(page.getResources().getString(R.string.tips_status))
                .setMessage("切换Maga环境可能需要重新启动客户端，是否继续？")
                .setLeftButtonVisible(true)
                .setRightButtonVisible(true)
                .build();
        // With both flags set, the back button and a touch outside the dialog both dismiss it
        // without applying anything.
        dialog.cancelable = true;
        dialog.cancelOnTouchOutside = true;
        dialog.fullScreen = false;
        dialog.clickListener = new MagaEnvDialogListener(this, config);
        dialog.gravity = CustomDialog.DialogGravity.CENTER;
        dialog.build().show();
    }
}
