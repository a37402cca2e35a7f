/*
 * Handles the confirm click of the phone reservation dialog. It records a stat event and checks
 * the typed number against the phone pattern. A valid number is saved in preferences when it
 * changed, sent on the logged-in or anonymous reservation path, and then the dialog closes. An
 * invalid number keeps the dialog open and shows a toast.
 */
package cn.brivovia.gamemanager.game.reserve.dialog;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.game.reserve.GameReserveController;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.toast.AnimatedToast;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.KeyboardUtils;

final class PhoneReserveDialogClickListener implements View.OnClickListener {
    final PhoneReserveDialog dialog;

    PhoneReserveDialogClickListener(PhoneReserveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        StatManager.getInstance().recordWithMap("btn_bookgame", this.dialog.fromWxEntry ? "" : "", String.valueOf(this.dialog.gameId), this.dialog.statInfo.a3, this.dialog.statInfo.anMap);
        String phone = this.dialog.phoneInput.getText().toString();
        if (DensityUtil.isValid(phone, DensityUtil.getPhonePattern())) {
            // The write happens only for a non-empty number that differs from the saved value, so
            // reserving again with the same number skips it.
            if (!(TextUtils.isEmpty(phone) || phone.equals(AppVersionStep.getInstance().getPreferences().getString("prefs_key_user_phone", "")))) {
                AppVersionStep.getInstance().getPreferences().putString("prefs_key_user_phone", phone);
            }
            // Logged-in users also send the gift flag and stat info. The anonymous path sends only
            // game id and phone. Both report through resultListener2.
            if (AccountManagerProvider.getInstance().isLogin()) {
                GameReserveController.reserveGameSimple(this.dialog.hasGift, this.dialog.gameId, phone, this.dialog.statInfo, true, this.dialog.resultListener2);
            } else {
                GameReserveController.reserveGameWithoutLogin(this.dialog.gameId, phone, this.dialog.resultListener2);
            }
            KeyboardUtils.hideSoftInput((View) this.dialog.phoneInput);
            this.dialog.dismiss();
            return;
        }
        // Reached only when the pattern check fails. The dialog stays open so the number can be
        // corrected.
        AnimatedToast.makeToast(this.dialog.getContext(), "请输入正确的手机号", 0).show();
    }
}
