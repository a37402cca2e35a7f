/*
 * Handles clicks on the dialog's cancel button. Each click logs a stat event and then branches on
 * login state. A logged-out user is sent to login with a LoginCallback that carries this listener,
 * and a logged-in user gets GameReserveController.reserveGame at once. Either way the keyboard is
 * hidden and the dialog dismissed right after, so the login callback reads the dialog's values
 * through the reference kept here.
 */
package cn.brivovia.gamemanager.game.reserve.dialog;

import android.view.View;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.gamemanager.game.reserve.GameReserveController;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.KeyboardUtils;

final class CancelClickListener implements View.OnClickListener {
    final PhoneReserveDialog dialog;

    CancelClickListener(PhoneReserveDialog phoneReserveDialog) {
        this.dialog = phoneReserveDialog;
    }

    @Override
    public final void onClick(View view) {
        StatManager.getInstance().recordWithMap("btn_nophonenumberbookgame",
                this.dialog.fromWxEntry ? "xqy_xq_wxdl" : "xqy_xq_dl",
                String.valueOf(this.dialog.gameId), this.dialog.statInfo.a3,
                this.dialog.statInfo.anMap);
        if (!AccountManagerProvider.getInstance().isLoggedIn()) {
            StatManager.getInstance().recordWithMap("btn_signindialog",
                    "xqy_xq_wxdl", String.valueOf(this.dialog.gameId), "phone",
                    this.dialog.statInfo.anMap);
            AccountManagerProvider.getInstance().login(
                    StatSource.create("yy"), new LoginCallback(this));
        } else {
            GameReserveController.reserveGame(this.dialog.hasGift, this.dialog.gameId, "", true, true, this.dialog.statInfo,
                    this.dialog.resultListener2);
        }
        KeyboardUtils.hideKeyboard((View) this.dialog.phoneInput);
        this.dialog.dismiss();
    }
}
