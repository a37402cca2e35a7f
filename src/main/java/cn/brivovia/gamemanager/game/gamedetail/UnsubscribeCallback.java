/*
 * Reacts to the outcome of an unsubscribe request. Success shows a toast and calls
 * notifyForumSubscribeChanged with false for the returned forum id. Failure posts
 * subscribe_action_fail carrying the game id and shows a failure toast.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.netgame.SubscribeActionCallback;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

final class UnsubscribeCallback implements SubscribeActionCallback {
    final Game game;
    final SubscribeController controller;

    UnsubscribeCallback(SubscribeController subscribeController, Game game) {
        this.controller = subscribeController;
        this.game = game;
    }

    @Override
    public final void onSuccess(int gameId, int forumId) {
        // Success posts no controller action; only the toast and the forum notification follow.
        DensityUtil.showToast(R.string.unsubscribe_success);
        SubscribeController.notifyForumSubscribeChanged(forumId, false);
    }

    @Override
    public final void onFailure(int errorCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("game_id", this.game.getGameId());
        this.controller.postAction("subscribe_action_fail", bundle);
        DensityUtil.showToast(R.string.unsubscribe_failed);
    }
}
