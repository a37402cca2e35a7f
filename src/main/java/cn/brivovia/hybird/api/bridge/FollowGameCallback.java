/*
 * Receives the outcome of a follow started by FollowGameTask. It passes the game id and package,
 * the stat info, the task's web view and the callbackId to
 * BrivoViaClientJSBridge.reportFollowResult.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.netgame.FollowCallback;

final class FollowGameCallback implements FollowCallback {

    final InterestedGame game;

    final Object statInfo;

    final String callbackId;

    final FollowGameTask outer;

    FollowGameCallback(FollowGameTask followGameTask, Object obj, InterestedGame interestedGame, String string) {
        this.outer = followGameTask;
        this.statInfo = obj;
        this.game = interestedGame;
        this.callbackId = string;
    }

    @Override
    public final void onSuccess(int i, int i2) {
        // Success passes true for both flags and forwards the first int of the result as the code.
        BrivoViaClientJSBridge.reportFollowResult(true, this.statInfo, this.game.gameId, this.game.packageName, true, this.outer.webView, this.callbackId, i);
    }

    @Override
    public final void onFailure(int i) {
        // Failure passes false for both flags and forwards the failure code.
        BrivoViaClientJSBridge.reportFollowResult(false, this.statInfo, this.game.gameId, this.game.packageName, false, this.outer.webView, this.callbackId, i);
    }
}
