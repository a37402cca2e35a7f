/*
 * Applies an incremental follow-list response to local follow storage and announces that the sync
 * is complete. For request type 7003 it drops server follows that the user already has locally,
 * deletes server unfollows by game id, saves the remaining follows and broadcasts every changed
 * game. It then stores the sync time under a per-user key. Both the success and error paths end in
 * notifySyncComplete, which sets the sync flag and sends a completion notification either within
 * the process or across processes.
 */
package cn.brivovia.hybird.api.bridge.data;

import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.mygame.FollowManager;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.gamemanager.business.common.storage.cache.KVCacheManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 同步关注游戏信息
 */
public final class FollowSyncHandler implements RequestManager.RequestListener2 {

	private String lastSyncKey = "";

	/**
	 * Captured once when the handler is created; a later account change updates neither this value
	 * nor lastSyncKey.
	 */
	int userId = AccountManagerProvider.getInstance().getUcid();

	public FollowSyncHandler() {
		// Prefixing the user id gives each account its own last-sync timestamp; for example, user
		// 42 uses the key 42last_sync_follow_time.
		lastSyncKey = userId + "last_sync_follow_time";
	}
	
	@Override
	public final void onRequestFinished(Request request, Bundle resultData) {
		switch (request.getRequestType()) {
			case 7003:
				if (resultData != null) {
					FollowManager followManager = FollowManager.getInstance();
					List<InterestedGame> localFollowList = followManager.getFollowedGamesByUser("" + userId);
					ClassLoader cl = InterestedGame.class.getClassLoader();
					resultData.setClassLoader(cl);
					ArrayList<InterestedGame> follows = resultData.getParcelableArrayList("follow_list");
					ArrayList<InterestedGame> unFollows = resultData.getParcelableArrayList("unFollow_list");
					ArrayList<InterestedGame> changeList = new ArrayList<>();
					//处理关注中 本地已经关注的游戏
					if (follows != null) {
						// Removes from follows each entry that matches a local follow on both ucId
						// and gameId, so only newly followed games are saved and broadcast.
						for (InterestedGame game : localFollowList) {
							Iterator<InterestedGame> iterator = follows.iterator();
							while (iterator.hasNext()) {
								InterestedGame firstGame = iterator.next();
								if (firstGame.ucId == game.ucId && firstGame.gameId == game.gameId) {
									iterator.remove();
								}
							}
						}
					}
					
					if (unFollows != null && unFollows.size() > 0) {
						String[] unfollowIds = new String[unFollows.size()];
						for (int i = 0; i < unFollows.size(); i++) {
							unfollowIds[i] = "" + unFollows.get(i).gameId;
						}
						String userId = "" + this.userId;
						followManager.getDao().deleteInterestedGamesByGameIds(userId, unfollowIds);
						changeList.addAll(unFollows);
					}
					// userId here is the int field again, because the String local is scoped to
					// the block above; follows are not saved for user id 0.
					if (follows != null && follows.size() > 0 && userId != 0) {
						followManager.saveGames(follows, false);
						changeList.addAll(follows);
					}
					if (changeList.size() > 0) {
						FollowManager.broadcastFollowChange(changeList);
					}
				}
				// Written even when resultData is null, so an empty response still counts as a
				// completed sync.
				AppVersionStep.getInstance().getStorage().putLong(lastSyncKey, System.currentTimeMillis());
				notifySyncComplete();
				break;
		}
	}

	@Override
	public final void onRequestError(Request request, Bundle resultData, int statusCode, int errorType, String msg) {
		switch (request.getRequestType()) {
			case 7003:
				StatLogger.log("%s SyncFollowRequest REQUEST_GET_INCREASE_FOLLOW_GAME_LIST error, statusCode: %s, errorType: %s", "Follow", statusCode, errorType);
				notifySyncComplete();
				break;
		}
	}

	/**
	 * 通知关注同步完成
	 */
	private static void notifySyncComplete() {
		KVCacheManager.getInstance().putKVBoolean("isSyncingFollow", true);
		// Outside the main process, the same message name is sent through the IPC transfer instead
		// of the framework environment.
		if (ProcessInfo.getInstance().isMainProcess()) {
			GenericFramework.getInstance().getEnvironment().sendNotification(
					BizMessage.create("base_biz_sync_follow_complete"));
		} else {
			IPCNotificationTransfer.sendNotification("base_biz_sync_follow_complete");
		}
	}
}
