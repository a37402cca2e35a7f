/*
 * Passes the outcome of an unfollow started by UnfollowGameTask to reportFollowResult. It uses the
 * game id, package, stat info and callbackId captured at request time, together with the task's
 * web view.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.gamemanager.game.netgame.FollowCallback;

final class UnfollowGameCallback implements FollowCallback {

    final int gameId;

    final String packageName;

    final Object statInfo;

    final String callbackId;

    final UnfollowGameTask outer;

    UnfollowGameCallback(UnfollowGameTask unfollowGameTask, Object obj, int i, String string, String string2) {
        this.outer = unfollowGameTask;
        this.statInfo = obj;
        this.gameId = i;
        this.packageName = string;
        this.callbackId = string2;
    }

    @Override
    public final void onSuccess(int i, int i2) {
        // Success passes false as the second flag, the reverse of FollowGameCallback.
        BrivoViaClientJSBridge.reportFollowResult(true, this.statInfo, this.gameId, this.packageName, false, this.outer.webView, this.callbackId, i);
    }

    @Override
    public final void onFailure(int i) {
        // Failure passes true as the second flag, again the reverse of the follow case.
        BrivoViaClientJSBridge.reportFollowResult(false, this.statInfo, this.gameId, this.packageName, true, this.outer.webView, this.callbackId, i);
    }
}
