/*
 * Finishes a forum follow or unfollow by syncing the related game's follow state, after
 * SubscribeResultListener has fetched that game's details. The subscribe direction is read from
 * the SubscribeCallback behind the owning SubscribeResultListener. Unfollowing updates follow
 * counts, cancels the game's alarms and broadcasts a not-followed state. Following stores an
 * InterestedGame row for the current account when it is missing and broadcasts a followed state.
 * Both paths send the same message name with a one-game JSON array, so receivers tell them apart
 * by the flag inside.
 */
package cn.brivovia.modules.forum;

import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.gameinfo.model.request.GameDetailParams;
import cn.brivovia.gamemanager.game.mygame.FollowManager;
import cn.brivovia.gamemanager.game.mygame.InterestedGameDao;
import cn.brivovia.gamemanager.notify.NotificationHelper;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbManager;

final class FollowGameListener implements RequestManager.RequestListener2 {
    final SubscribeResultListener owner;

    FollowGameListener(SubscribeResultListener subscribeResultListener) {
        this.owner = subscribeResultListener;
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestFinished(Request request, Bundle bundle) {
        // The Game parcelable is read from the Bundle with this class loader; without it
        // getParcelable can fail to unmarshal the object.
        bundle.setClassLoader(Game.class.getClassLoader());
        Game game = (Game) bundle.getParcelable(GameDetailParams.KEY_GAME);
        // A response without a game does nothing: no local change and no broadcast.
        if (game != null) {
            // The game id used here comes from the original subscribe request, not from the
            // fetched Game.
            if (this.owner.owner.unsubscribe) {
                int gameId = this.owner.owner.gameId;
                String packageName = game.getPackageName();
                int ucid = AccountManagerProvider.getInstance().getUcid();
                // Both ids are passed as strings, built by concatenating each number with an empty
                // string.
                FollowManager.getInstance().countInterestedGames(ucid + "", gameId + "");
                NotificationHelper.cancelNetGameAlarms(BrivoViaClientApplication.getUpgradedApplication(), gameId, 2);
                // The false flag marks the game as no longer followed in the broadcast array.
                String followGameArray = FollowManager.toSingleJsonArray(gameId, packageName, false).toString();
                Bundle followBundle = new Bundle();
                followBundle.putString("follow_game_array", followGameArray);
                GenericFramework.getInstance().getMessageCenter().send(BizMessage.create("base_biz_follow_state_change", followBundle));
                return;
            }
            // Fields are copied from the fetched Game, and the owner is the ucid of the account
            // currently logged in.
            InterestedGame interestedGame = new InterestedGame();
            interestedGame.gameName = game.getGameName();
            interestedGame.summary = game.getDescription();
            interestedGame.logourl = game.getIconUrl();
            interestedGame.gameId = game.getGameId();
            interestedGame.packageName = game.getPackageName();
            interestedGame.ucId = AccountManagerProvider.getInstance().getUcid();
            InterestedGameDao dao = DbManager.getDao(InterestedGameDao.class);
            // Only a new pair of account and game gets a creation time and a row, so a repeated
            // follow leaves the first record untouched. A ucid of 0 skips the insert but still
            // broadcasts below.
            if (dao.getInterestedGamesByUcIdAndGameId(interestedGame.ucId + "", interestedGame.gameId + "").size() == 0) {
                interestedGame.createTime = System.currentTimeMillis();
                if (interestedGame.ucId != 0) {
                    dao.insertInterestedGame(interestedGame);
                }
            } else {
                StatLogger.d("Interest#already has this game in interested game table# gameId:" + interestedGame.gameId);
            }
            // Sent whether or not a row was inserted, with the true flag meaning followed.
            String followGameArray = FollowManager.toSingleJsonArray(interestedGame.gameId, interestedGame.packageName, true).toString();
            Bundle followBundle = new Bundle();
            followBundle.putString("follow_game_array", followGameArray);
            GenericFramework.getInstance().getMessageCenter().send(BizMessage.create("base_biz_follow_state_change", followBundle));
        }
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestError(Request request, Bundle bundle, int connectionStatusCode, int extra, String resultMsg) {
    }
}
