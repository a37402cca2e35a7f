package cn.brivovia.gamemanager.game.mygame;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.netgame.RequestResultCallback;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.Result;

/**
 * Handles the reply to an unfollow request: on success the game's local row and alarms are removed
 * (broadcasting the change when broadcast is set) and the caller gets the game id.
 */
final class UnfollowRequestCallback implements RequestManager.RequestListener2 {
    final FollowManager manager;
    final RequestResultCallback callback;
    final Context context;
    final boolean broadcast;
    final int gameId;

    UnfollowRequestCallback(FollowManager manager, RequestResultCallback callback, Context context, boolean broadcast, int gameId) {
        this.manager = manager;
        this.callback = callback;
        this.context = context;
        this.broadcast = broadcast;
        this.gameId = gameId;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        Result result = new Result(bundle.getString("result"));
        // Any state code other than 2000000 counts as failure; the local row is kept then.
        if (result.getStateCode() != 2000000) {
            if (this.callback != null) {
                this.callback.onFailure(result.getStateCode());
            }
            return;
        }
        FollowManager.removeFollowLocal(this.context, this.gameId, "", this.broadcast);
        if (this.callback != null) {
            this.callback.onSuccess(2000000, this.gameId);
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int statusCode, int errorCode, String message) {
        if (this.callback != null) {
            this.callback.onFailure(statusCode);
        }
    }
}
