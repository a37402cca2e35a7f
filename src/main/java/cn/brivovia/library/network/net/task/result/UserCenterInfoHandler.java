/*
 * Processes successful results from requests flagged as carrying user info by parsing them into
 * UserCenterInfo. When the followed-game data differs from the cached copy, it replaces the local
 * follow list with the server's. The parsed info then becomes the cached user-center info.
 */
package cn.brivovia.library.network.net.task.result;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.mygame.FollowManager;
import cn.brivovia.gamemanager.home.usercenter.UserCenterManager;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCenterInfo;
import cn.brivovia.gamemanager.notify.NotificationHelper;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class UserCenterInfoHandler extends AbstractResultHandler {
    @Override
    public final boolean shouldHandle(Result result, Request request) {
        // Only requests that set "is_contains_user_info", such as CombinedPagingTask and the
        // follow-up request from TaskRewardHandler, are handled.
        return request.getBoolean("is_contains_user_info") && result.checkResult();
    }

    @Override
    public final void processResult(Result result) {
        if (result != null && result.checkResult()) {
            JSONObject data = (JSONObject) result.getData();
            if (data != null) {
                UserCenterInfo newInfo = UserCenterInfo.parse(data);
                if (newInfo != null && newInfo.userInterestGameInfo != null) {
                    UserCenterInfo oldInfo = UserCenterManager.getInstance().info;
                    final int uid = AccountManagerProvider.getInstance().getUid();
                    // Sync runs when there is no cached interest info or when it differs; equal
                    // data leaves local follows untouched.
                    if (oldInfo == null || oldInfo.userInterestGameInfo == null
                            || !oldInfo.userInterestGameInfo.equals(newInfo.userInterestGameInfo)) {
                        FollowManager manager = FollowManager.getInstance();
                        List<InterestedGame> interestedGames = manager.getInterestedGames();
                        // Alarms are cancelled for the current follows before those follows are
                        // dropped below.
                        for (InterestedGame interestedGame : interestedGames) {
                            NotificationHelper.cancelNetGameAlarms(BrivoViaClientApplication.getUpgradedApplication(), interestedGame.gameId, 2);
                        }
                        // Clears follows for the current uid, passed as text, and then the local
                        // store; this happens even when uid is 0.
                        manager.cancelAllFollow(String.valueOf(uid));
                        manager.getDao().clear();

                        // An empty or missing list, or uid 0, still clears the old follows and
                        // saves nothing; the sync time is then stored under the uid followed by
                        // "last_sync_follow_time", for example "123last_sync_follow_time".
                        ArrayList<InterestedGame> followGames = newInfo.userInterestGameInfo.userInterestGames;
                        if (followGames != null && followGames.size() > 0) {
                            // 未登录不做存储.
                            if (uid != 0) {
                                manager.saveGames(followGames, true);
                            }
                        }
                        // 记录最后同步的时间
                        AppVersionStep.getInstance().getStorage().putLong(uid + "last_sync_follow_time", System.currentTimeMillis());
                    }
                }
                // Runs after the comparison above, which must read the old cached info before it
                // is replaced; it also runs when parsing gave null or no interest info.
                UserCenterManager.getInstance().updateInfo(newInfo);
            }
        }
    }
}
