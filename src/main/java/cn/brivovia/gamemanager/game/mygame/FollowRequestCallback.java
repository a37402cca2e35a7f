/*
 * Handles the server's reply to the request sent by FollowManager.follow. On success it adds the
 * game to the local table if that user and game are not there yet, broadcasts the follow when
 * asked to, and reports success with the fid. Any other state code, or a network error, only
 * reports failure to the caller's callback.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.netgame.RequestResultCallback;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

final class FollowRequestCallback implements RequestManager.RequestListener2 {
    final FollowManager manager;
    final InterestedGame game;
    /**
     * Decides whether to broadcast after success; FollowManager.follow always passes true.
     */
    final boolean isFollow;
    final RequestResultCallback callback;

    FollowRequestCallback(FollowManager followManager, InterestedGame interestedGame, boolean isFollow, RequestResultCallback resultCallback) {
        this.manager = followManager;
        this.game = interestedGame;
        this.isFollow = isFollow;
        this.callback = resultCallback;
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestFinished(Request request, Bundle bundle) {
        // The reply JSON string is read from the result key of the bundle.
        Result result = new Result(bundle.getString("result"));
        // Any state code other than 2000000 goes to onFailure, and nothing is stored or broadcast.
        if (result.getStateCode() != 2000000) {
            int stateCode = result.getStateCode();
            result.getStateMsg();
            this.callback.onFailure(stateCode);
            return;
        }
        FollowManager followManager = this.manager;
        InterestedGame interestedGame = this.game;
        boolean isFollow = this.isFollow;
        if (interestedGame != null) {
            InterestedGameDao dao = followManager.getDao();
            // Looks for a row by user and game, both as strings, and inserts only when none is
            // found, so following twice still leaves one row.
            if (dao.getInterestedGamesByUcIdAndGameId(interestedGame.ucId + "", interestedGame.gameId + "").size() == 0) {
                interestedGame.createTime = System.currentTimeMillis();
                // A game whose ucId is still 0 is not inserted, though the broadcast below still
                // goes out.
                if (interestedGame.ucId != 0) {
                    dao.insertInterestedGame(interestedGame);
                }
            } else {
                StatLogger.debug("Interest#" + ("already has this game in interested game table# gameId:" + interestedGame.gameId));
            }
            if (isFollow) {
                String followGameArray = FollowManager.toSingleJsonArray(interestedGame.gameId, interestedGame.packageName, true).toString();
                Bundle followBundle = new Bundle();
                followBundle.putString("follow_game_array", followGameArray);
                GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("base_biz_follow_state_change", followBundle));
            }
        }
        // getInt returns 0 when the bundle has no fid.
        int fid = bundle.getInt("fid");
        RequestResultCallback resultCallback = this.callback;
        resultCallback.onSuccess(2000000, fid);
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestError(Request request, Bundle bundle, int connectionStatusCode, int extra, String resultMsg) {
        // Only the connection status code reaches the caller; the extra code and the message are
        // dropped.
        this.callback.onFailure(connectionStatusCode);
    }
}
