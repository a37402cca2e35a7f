/*
 * Click handler for leaving the account choice dialog: it dismisses the dialog and then reports an
 * exit event with the session id and the game id, without requesting any token.
 */
package cn.brivovia.gamemanager.game.tryplay;

import android.view.View;

import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;

final class AccountChooseExitListener implements View.OnClickListener {

    final TryPlayController controller;

    final CustomDialog dialog;

    final String sessionId;

    final int gameId;

    AccountChooseExitListener(TryPlayController controller, CustomDialog dialog, String sessionId, int gameId) {
        this.controller = controller;
        this.dialog = dialog;
        this.sessionId = sessionId;
        this.gameId = gameId;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        // The game id goes out as text, so game 42 is sent as "42".
        TryPlayStat.reportEvent(this.sessionId, "try_play_biz_action_account_choose_exit", "", String.valueOf(this.gameId), "");
    }
}
