/*
 * Confirms the account choice made in the dialog: it reads the selection that the option listeners
 * wrote into slot 0 of the shared list, reports it, passes valid choices to the controller for a
 * token request, and disables the confirm button.
 */
package cn.brivovia.gamemanager.game.tryplay;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.generic.NGBorderButton;

import java.util.ArrayList;

final class AccountChooseSelectListener implements View.OnClickListener {

    final TryPlayController controller;

    final ArrayList choices;

    final String sessionId;

    final int gameId;

    final Bundle args;

    final CustomDialog dialog;

    final NGBorderButton confirmButton;

    AccountChooseSelectListener(TryPlayController controller, ArrayList choices, String sessionId, int gameId, Bundle args, CustomDialog dialog, NGBorderButton confirmButton) {
        this.controller = controller;
        this.choices = choices;
        this.sessionId = sessionId;
        this.gameId = gameId;
        this.args = args;
        this.dialog = dialog;
        this.confirmButton = confirmButton;
    }

    @Override
    public final void onClick(View view) {
        // Unboxed directly, so a null in slot 0 would throw here before anything is reported.
        int choice = ((Integer) this.choices.get(0)).intValue();
        TryPlayStat.reportEvent(this.sessionId, "biz_action_account_choose_select", String.valueOf(choice), String.valueOf(this.gameId), "");
        // Only choices 1, 2 and 3 fetch a token; any other value is reported but
        // triggers no request.
        switch (choice) {
            case 1:
            case 2:
            case 3:
                this.controller.fetchAccountToken(choice, this.gameId, this.args, this.dialog, this.confirmButton);
                break;
            default:
                break;
        }
        // Disabled for every choice, including values that start no request; the controller
        // receives this same button.
        this.confirmButton.setEnabled(false);
    }
}
