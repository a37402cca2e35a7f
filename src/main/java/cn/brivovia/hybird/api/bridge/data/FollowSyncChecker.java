/*
 * Decides whether the current user's followed-game data needs syncing and tells listeners when
 * syncing is done. The last sync time is stored under a key prefixed with the user id. Its age,
 * the forceFullSync flag and the skip flag choose between skipping, a full update and an
 * incremental update. An incremental update sends a follow-operation request to a
 * FollowSyncHandler. As a listener, this class handles request type 7002 by replacing all local
 * follows with the server list, recording the sync time and broadcasting completion. An error on
 * 7002 only broadcasts completion.
 */
package cn.brivovia.hybird.api.bridge.data;

import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.mygame.FollowManager;
import cn.brivovia.gamemanager.notify.NotificationHelper;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.gamemanager.business.common.storage.cache.KVCacheManager;

import java.util.ArrayList;

public final class FollowSyncChecker implements RequestManager.RequestListener2 {

    /**
     * 604800000 ms is 7 days. A last sync older than this calls for a full update.
     */
    private final int maxIncrementalAgeMillis = 604800000;

    /**
     * 600000 ms is 10 minutes. A sync newer than this can be skipped.
     */
    private final int recentSyncWindowMillis = 600000;

    String lastSyncTimeKey = "";

    private boolean forceFullSync = false;
    private boolean skipIfRecentlySynced = true;

    public FollowSyncChecker(boolean forceFullSync, boolean skipIfRecentlySynced) {
        this.forceFullSync = forceFullSync;
        this.skipIfRecentlySynced = skipIfRecentlySynced;

       //同步所有数据的key添加userid区分
        this.lastSyncTimeKey = AccountManagerProvider.getInstance().getUserId() + "last_sync_follow_time";
    }

    /**
     * 开始检查关注数据
     */
    public final void syncFollowData() {
        StatLogger.debug("%s# foreground alive, start check follow request.", "Follow");
        // -1 means no sync has been recorded under this key.
        long lastSyncTime = AppVersionStep.getInstance().getStorage().getLong(this.lastSyncTimeKey, -1L);
        long nowTime = System.currentTimeMillis();

        boolean isFullUpdate;

        // When forced, the age is ignored and the skip check does not apply; only a missing record
        // makes the update full. Example, not forced with skipping on: a sync 5 minutes ago is
        // 300000 ≤ 600000, so completion is broadcast and nothing is sent. A sync 8 days ago is
        // 691200000 > 604800000, so the update is full.
        if (forceFullSync) {
            isFullUpdate = lastSyncTime == -1;
        } else {
            isFullUpdate = lastSyncTime == -1 || (nowTime - lastSyncTime > maxIncrementalAgeMillis);
            if (!isFullUpdate) {
                if (skipIfRecentlySynced && nowTime - lastSyncTime <= recentSyncWindowMillis) {
                    StatLogger.debug("%s# not need to sync follow data", "Follow");
                    notifySyncComplete();
                    return;

                }
            }
            StatLogger.debug(isFullUpdate ? "%s# start sync all" : "%s# start sync increase", "Follow");
        }


        // User id 0 is treated as a guest, who gets no incremental update. Completion is broadcast
        // here so listeners still hear the end of the sync.
        if (!isFullUpdate && AccountManagerProvider.getInstance().getUserId() == 0) {
            StatLogger.debug("%s# not login, not need to do synchronize increase update.", "Follow");
            // 游客需要手动补发一次关注完成信息广播
            notifySyncComplete();
        } else if (!isFullUpdate) {
            FollowSyncHandler followSyncHandler = new FollowSyncHandler();
            // The request is sent only when the handler's userId field is non-zero.
            if (followSyncHandler.userId != 0) {
                // Reads this instance's per-user key.
                long lastSyncFollowTime = AppVersionStep.getInstance().getStorage().getLong(this.lastSyncTimeKey, -1L);
                Request request = new Request(7003);
                request.setRequestPath("/api/user.follow.getFollowOperationList");
                request.put("lastTime", lastSyncFollowTime);

                NetworkRequestManager.getInstance().sendRequest(request, followSyncHandler);
            }
        }
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        switch (request.getRequestType()) {
            case 7002:
                StatLogger.debug("%s CheckFollowRequest REQUEST_GET_FOLLOW_GAME_LIST onRequestFinished result : %s",
                        "Follow", String.valueOf(resultData));
                int userId = AccountManagerProvider.getInstance().getUserId();
                ArrayList<InterestedGame> gamesInNet = null;
                if (resultData != null) {
                    FollowManager followManager = FollowManager.getInstance();
                    // 清除原有关注数据并重新添加
                    resultData.setClassLoader(InterestedGame.class.getClassLoader());
                    gamesInNet = resultData.getParcelableArrayList("list");
                    // 取消原关注游戏的通知
                    for (InterestedGame game : followManager.getInterestedGames()) {
                        NotificationHelper.cancelGameNotification(
                                BrivoViaClientApplication.getUpgradedApplication(), game.gameId, 2);
                    }
                    // 取消所有的关注
                    followManager.cancelAllFollow(userId + "");
                    // 清空本地的关注游戏数据库
                    followManager.getDao().deleteAllInterestedGames();
                    // 添加关注游戏
                    if (gamesInNet != null && gamesInNet.size() > 0 && userId != 0) {
                        followManager.saveGames(gamesInNet, true);
                    }
                    // 记录更新时间
                    AppVersionStep.getInstance().getStorage().putLong(this.lastSyncTimeKey, System.currentTimeMillis());
                }
                // Completion is broadcast even when the bundle was null.
                notifySyncComplete();
                break;

            default:
                break;
        }
    }

    /**
     * Sets the isSyncingFollow flag to true, then broadcasts base_biz_sync_follow_complete. In the
     * main process it goes straight through the framework; in other processes it goes through the
     * IPC transfer.
     */
    private static void notifySyncComplete() {
        KVCacheManager.getInstance().putKVBoolean("isSyncingFollow", true);
        if (ProcessInfo.getInstance().isMainProcess()) {
            GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("base_biz_sync_follow_complete"));
        } else {
            IPCNotificationTransfer.sendNotification("base_biz_sync_follow_complete");
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int errorCode, int msgCode, String msg) {
        switch (request.getRequestType()) {
            case 7002:
                notifySyncComplete();
                break;

            default:
                break;
        }
    }

}
