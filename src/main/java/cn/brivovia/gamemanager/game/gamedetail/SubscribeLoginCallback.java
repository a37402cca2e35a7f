/*
 * Continues a game subscription after the account step. A successful login calls subscribeGame
 * with the same game and stat info. A failed or cancelled login posts subscribe_action_fail with
 * no bundle, unlike the result callbacks, which include the game id.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import cn.brivovia.accountadapter.AccountCallback;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.stat.StatInfo;

final class SubscribeLoginCallback implements AccountCallback {
    final Game game;
    final StatInfo statInfo;
    final SubscribeController controller;

    SubscribeLoginCallback(SubscribeController subscribeController, Game game, StatInfo statInfo) {
        this.controller = subscribeController;
        this.game = game;
        this.statInfo = statInfo;
    }

    @Override
    public final void onSuccess() {
        this.controller.subscribeGame(this.game, this.statInfo);
    }

    @Override
    public final void onFailure(String message) {
        this.controller.postAction("subscribe_action_fail", null);
    }

    @Override
    public final void onCancel() {
        this.controller.postAction("subscribe_action_fail", null);
    }
}
