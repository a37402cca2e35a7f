/*
 * Handles the buttons of a dialog for one game. The left button posts subscribe_action_fail with
 * no extras, and the right button asks the controller to unsubscribe the game.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.OnDialogButtonClickListener;

import elritia.wk.R;

final class SubscribeDialogListener implements OnDialogButtonClickListener {
    final Game game;
    final SubscribeController controller;

    SubscribeDialogListener(SubscribeController subscribeController, Game game) {
        this.controller = subscribeController;
        this.game = game;
    }

    @Override
    public final void onButtonClick(CustomDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                this.controller.postAction("subscribe_action_fail", null);
                break;
            case R.id.btn_right:
                SubscribeController.unsubscribeGame(this.controller, this.game);
                break;
        }
        // The dialog is dismissed on every click, including clicks on views other than the two
        // buttons.
        dialog.dismiss();
    }
}
