/*
 * Base for operations that ride on a combined user-center request. Before the subclass parses its
 * own item, parseCombineResult updates UserCenterManager's cached info from the combined data.
 * When the interested-game section differs from the cached one, it also rebuilds the local follow
 * store. parseResultData then gets the same Result, whether or not the refresh ran.
 */
package cn.brivovia.library.network.net.operation;

import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.mygame.FollowManager;
import cn.brivovia.gamemanager.home.usercenter.UserCenterManager;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCenterInfo;
import cn.brivovia.gamemanager.notify.NotificationHelper;
import cn.brivovia.gamemanager.startup.init.env.StartupEnvironment;
import cn.brivovia.library.network.net.model.Result;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class UserCenterOperation extends CombineOperation {

    @Override
    protected final Bundle parseCombineResult(Result result) {
        // 解析个人中心数据
        if (result != null && result.checkResult()) {
            JSONObject json = (JSONObject) result.getData();

            if (json != null) {
                UserCenterInfo newInfo = UserCenterInfo.parse(json);

                // Without an interest-game section in the new data, the follow store is left
                // untouched.
                if (newInfo.userInterestGameInfo != null) {
                    UserCenterInfo oldInfo = UserCenterManager.getInstance().info;
                    int accountId = AccountManagerProvider.getInstance().getAccountId();
                    // A change counts as no cached info, no cached section, or a section that is
                    // not equal to the new one.
                    if (oldInfo == null || oldInfo.userInterestGameInfo == null
                            || !oldInfo.userInterestGameInfo
                                    .equals(newInfo.userInterestGameInfo)) {// 数据变化
                        FollowManager am = FollowManager.getInstance();
                        // Alarms are cancelled for the games followed now, before they are
                        // cleared; once cleared, these ids could no longer be listed.
                        for (InterestedGame game : am.getInterestedGames()) {
                            NotificationHelper.cancelNetGameAlarms(BrivoViaClientApplication
                                    .getUpgradedApplication(),
                                    game.gameId, 2);
                        }
                        am.cancelAllFollow(String.valueOf(accountId));
                        am.getDao().clear();
                        // 存入的是最新的数据
                        ArrayList<InterestedGame> gameList = newInfo.userInterestGameInfo.userInterestGames;
                        // New games are stored only if the list is non-empty and an account id is
                        // known (non-zero); otherwise the store stays empty after clearing.
                        if (gameList != null && gameList.size() > 0 && accountId != 0) {
                            am.saveGames(gameList, true);
                        }
                        // The key is the account id joined with the text, so account 1024 writes
                        // "1024last_sync_follow_time". It is written even when nothing was saved.
                        StartupEnvironment.getInstance().getPreferences()
                                .putLong(accountId + "last_sync_follow_time", System.currentTimeMillis());
                    }
                }

                // Runs after the comparison, which needs the old info, and runs whether or not the
                // interest data changed.
                UserCenterManager.getInstance().updateInfo(newInfo);
            }
        }

        return parseResultData(result);
    }

    protected abstract Bundle parseResultData(Result result);
}
