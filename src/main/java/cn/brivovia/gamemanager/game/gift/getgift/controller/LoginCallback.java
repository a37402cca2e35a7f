/*
 * Continues the gift flow after a login attempt. On success it hands every stored argument
 * unchanged to the controller's installed-game check. Failure and cancel only record error code 1
 * in GiftStatistics, and the flow stops there.
 */
package cn.brivovia.gamemanager.game.gift.getgift.controller;

import cn.brivovia.accountadapter.AccountCallback;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gift.stat.GiftStatistics;
import cn.brivovia.genericframework.basic.IResultListener;

final class LoginCallback implements AccountCallback {

    final GetGameInnerGiftController controller;
    final boolean needGame;
    final Game game;
    final IResultListener result;
    final String sceneId;
    final int checkType;
    /**
     * Passed through to checkGameInstalled as is and not read here.
     */
    final String a1;

    LoginCallback(GetGameInnerGiftController controller, boolean needGame, Game game, IResultListener result, String sceneId, int checkType, String a1) {
        this.controller = controller;
        this.needGame = needGame;
        this.game = game;
        this.result = result;
        this.sceneId = sceneId;
        this.checkType = checkType;
        this.a1 = a1;
    }

    @Override
    public void onSuccess() {
        controller.checkGameInstalled(needGame, game, result, sceneId, checkType, a1);
    }

    @Override
    public void onFailure(String msg) {
        GiftStatistics.recordError(1, sceneId, game, msg, -1);
    }

    @Override
    public void onCancel() {
        // Cancel supplies no message of its own, so the fixed reason "user_cancel" is logged
        // instead.
        String content = "user_cancel";
        GiftStatistics.recordError(1, sceneId, game, content, -1);
    }
}
