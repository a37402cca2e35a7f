/*
 * Click listener for the non-WiFi warning dialog built in TryPlayController.handleMessage. The
 * left (continue) button sets the shared flag to true, and the right (later) button sets it to
 * false. Each button reports its own stat event under the trial id and game id, then dismisses the
 * dialog. NonWifiConfirmListener then decides from the flag whether to go on.
 */
package cn.brivovia.gamemanager.game.tryplay;

import android.view.View;

import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.OnDialogClickListener;

import elritia.wk.R;

final class NonWifiDialogListener implements OnDialogClickListener {
    final TryPlayController controller;

    final Boolean[] confirmed;

    final String tryPlayId;

    final int gameId;

    NonWifiDialogListener(TryPlayController controller, Boolean[] confirmed, String tryPlayId, int gameId) {
        this.controller = controller;
        this.confirmed = confirmed;
        this.tryPlayId = tryPlayId;
        this.gameId = gameId;
    }

    @Override
    public void onClick(CustomDialog dialog, View v) {
        // Any other view id falls through without dismissing, so the dialog stays open.
        switch (v.getId()) {
            case R.id.btn_left:
                // The flag must be written before dismiss(), because dismissing runs
                // NonWifiConfirmListener.onDismiss, which reads it at once.
                confirmed[0] = true;
                TryPlayStat.reportEvent(tryPlayId, "btn_click", "sw_fwifi", String.valueOf(gameId), "");
                dialog.dismiss();
                break;
            case R.id.btn_right:
                confirmed[0] = false;
                TryPlayStat.reportEvent(tryPlayId, "btn_exitgame", "sw_fwifi", String.valueOf(gameId), "");
                dialog.dismiss();
                break;
        }
    }
}
