/*
 * Keeps a set of blocked conversation keys in memory and mirrors it as one comma-joined string in
 * the account preferences. Each key is a message type and a target id. Single changes update the
 * set first, then save it, announce the change, answer the callback and only then tell the server.
 * A full sync reloads the friend, group and public-account lists and applies each entry's receive
 * type. When all three lists have reported, the sync stamps the sync time, saves and sends a bare
 * change notification. accept lets message filtering test a key against the set.
 */
package cn.brivovia.im.biz.block;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.base.contract.TargetFilter;
import cn.brivovia.im.base.model.FriendListModel;
import cn.brivovia.im.base.model.GroupListModel;
import cn.brivovia.im.base.model.LoadCallback;
import cn.brivovia.im.base.model.PubliceAccountListModel;
import cn.brivovia.im.biz.ImBizManager;
import cn.brivovia.im.biz.publicaccount.pojo.PublicAccountListInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.IMRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.ResultCallback2;
import cn.brivovia.modules.im.MessageBizConst.MessageType;
import cn.brivovia.modules.im.biz.pojo.FriendInfo;
import cn.brivovia.modules.im.biz.pojo.GroupInfo;
import cn.brivovia.modules.im.biz.prefs.ImPreferences;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DisturbBlockManager implements TargetFilter {
	public static final boolean ENABLED = true;

	private static final String BLOCKLIST_KEY = "disturb_blocklist";
	private static final String LAST_SYNC_KEY = "disturb_blocklist_lastSyncTime";

	/**
	 * This is 12 hours, that is 43,200,000 ms, and it fits in an int.
	 */
	private static final long SYNC_INTERVAL_MS = 1000 * 60 * 60 * 12;

	private Context context;

	private static DisturbBlockManager instance;

	/**
	 * Holds keys built by buildKey, for example "3_1001". Membership alone means the target is
	 * blocked.
	 */
	private Set<String> blockedKeys = new HashSet<String>();

	/**
	 * A value of -1 means it has never synced. Since now minus -1 is always above the interval,
	 * the first syncIfStale always syncs.
	 */
	private long lastSyncTime = -1;

	/**
	 * These flags are reset together at the start of syncNow, and checkSyncComplete needs all
	 * three to be true.
	 */
	private boolean friendsSynced = false;
	private boolean groupsSynced = false;
	private boolean publicAccountsSynced = false;

	public static DisturbBlockManager getInstance(Context context) {
		if(instance == null){
			synchronized (DisturbBlockManager.class) {
				if(instance == null){
					instance = new DisturbBlockManager(context);
				}
			}
		}
		return instance;
	}

	public static boolean isCreated() {
		synchronized (DisturbBlockManager.class) {
			return instance != null;
		}
	}

	public DisturbBlockManager(Context context){
		// Stores the application context rather than the caller's context, then fills the set from
		// preferences right away.
		this.context = context.getApplicationContext();
		loadBlocklist();
	}

	/**
	 * Replaces the in-memory set and the sync time with what is stored. If there are no account
	 * preferences, the current state is left untouched.
	 */
	public void loadBlocklist() {
		SharedPreferences prefs = ImPreferences.getAccountPreferences(context);

		if (prefs == null) {
			return;
		}

		String blocklistString = prefs.getString(BLOCKLIST_KEY, "");

		NgLog.debug("Reload block state: %s", blocklistString);

		// The set is cleared before parsing so that keys removed from storage do not linger. An
		// empty stored string leaves the set empty.
		this.blockedKeys.clear();

		try {
			if (blocklistString.length() > 0) {
				String[] idsArray = blocklistString.split(",");
				for (String id : idsArray) {
					this.blockedKeys.add(id);
				}
			}
		} catch (Exception e) {
            NgLog.warn(e);
		}

		// The sync time is read back too, so staleness survives a restart.
		this.lastSyncTime = prefs.getLong(LAST_SYNC_KEY, -1);
	}

	public boolean isBlocked(MessageType type, long targetId) {
		return this.blockedKeys.contains(buildKey(type.value, targetId));
	}

	/**
	 * 实现消息过滤接口
	 */
	@Override
	public boolean accept(int type, long targetId) {
		// Takes the raw int type, so callers do not need a MessageType. It returns true for
		// blocked targets.
		return blockedKeys.contains(buildKey(type, targetId));
	}

	public void block(MessageType type, long targetId, ResultCallback2<Boolean> callback) {
		// 2: do not receive messages
		setReceiveType(type, targetId, 2, callback);
	}

	public void unblock(MessageType type, long targetId, ResultCallback2<Boolean> callback) {
		// 1: receive messages
		setReceiveType(type, targetId, 1, callback);
	}

	/**
	 * Joins the type value and the id with an underscore, so type 1 and id 42 give "1_42". Keys
	 * must match this form exactly for contains to find them.
	 */
	private final String buildKey(int type, long targetId) {
		return type + "_" + targetId;
	}

	/**
	 * The group type goes to the group path, and both SingleChat and OfficialChat take the friend
	 * path. PublicAccount uses the framework request instead of a network call. Any other type is
	 * only logged, and its callback is never called.
	 */
	public void setReceiveType(MessageType type, long targetId, int receiveType, ResultCallback2<Boolean> callback) {

		switch (type) {
		case GroupChat: // 组
			setGroupReceiveType(targetId, receiveType, callback);
			break;

		case OfficialChat: // 公告
		case SingleChat: // 个人
			setFriendReceiveType(type, targetId, receiveType, callback);
			break;

		case PublicAccount: // 公共帐号
			setPublicAccountReceiveType(type, targetId, receiveType, callback);
			break;


		default:
			NgLog.warn("unknown message type, cannot set receive type: type=%d, id=%d", type.value, targetId);
			break;
		}
	}

	private void setGroupReceiveType(long targetId, int receiveType, ResultCallback2<Boolean> callback) {
		final long groupId = targetId;

		// The local state changes before the server call. As a result the callback always gets
		// true at once, whatever the server later answers, and the request listeners ignore both
		// success and error.
		updateLocalBlock(MessageType.GroupChat, groupId, receiveType);
		persistBlocklist();
		broadcastConfigUpdate(MessageType.GroupChat.value, groupId, receiveType);

		if (callback != null) {
			callback.onResult(true);
		}

		// Sync to server
		BrivoViaRequestManager.getInstance().execute(
				IMRequestFactory.getUpdateGroupReceiveMsgType(groupId,
						receiveType), new RequestManager.RequestListener() {
					@Override
					public void onRequestError(Request request, Bundle bundle,
							int errorType, int errorCode, String errorMsg) {
						// do nothing
					}

					@Override
					public void onRequestFinished(Request request, Bundle bundle) {
						// do nothing
					}
				});
	}

	private void setFriendReceiveType(MessageType type, long targetId, int receiveType, ResultCallback2<Boolean> callback) {
		final long ucId = targetId;

		updateLocalBlock(type, ucId, receiveType);
		persistBlocklist();
		broadcastConfigUpdate(type.value, ucId, receiveType);

		if (callback != null) {
			callback.onResult(true);
		}
		// Sync to server
		BrivoViaRequestManager.getInstance().execute(
				IMRequestFactory.getUpdateFriendReceiveMsgType(ucId,
						receiveType), new RequestManager.RequestListener() {
					@Override
					public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String errorMsg) {

					}

					@Override
					public void onRequestFinished(Request request, Bundle bundle) {

					}
				});
	}

	private void setPublicAccountReceiveType(MessageType type, long targetId, int receiveType, ResultCallback2<Boolean> callback){
		updateLocalBlock(type, targetId, receiveType);
		persistBlocklist();
		broadcastConfigUpdate(type.value, targetId, receiveType);

		if (callback != null) {
			callback.onResult(true);
		}
		// Public accounts are updated through the framework's "im_update_public_account_msg_type"
		// request rather than a direct network request. Its reply is ignored.
		Bundle bundle = new Bundle();
		bundle.putLong("key_public_account_id", targetId);
		bundle.putInt("key_receive_msg_type", receiveType);
		Framework.getInstance().getEnvironment().request("im_update_public_account_msg_type", bundle, new IResultListener() {
			@Override
			public void onResult(Bundle bundle) {
				// do nothing
			}
		});
	}

	private void updateLocalBlock(MessageType type, long targetId, int receiveType) {
		// 2: do not receive messages
		if (receiveType == 2) {
			this.blockedKeys.add(buildKey(type.value, targetId));
		} else {
			this.blockedKeys.remove(buildKey(type.value, targetId));
		}
	}

	public void syncIfStale() {
		long now = System.currentTimeMillis();
		// For example, if the last sync was 13 hours ago, then 46,800,000 > 43,200,000 and a sync
		// runs. If it was 2 hours ago, the method only logs.
		if ((now - lastSyncTime) > SYNC_INTERVAL_MS) {
			syncNow();
		} else {
			NgLog.info("No need to auto sync block config right now");
		}
	}

	/**
	 * 通过请求获取消息免打扰状态 Syncs with loading friendList, groupList, publicAccountList
	 */
	public void syncNow(){
		NgLog.info("Start sync block config right now");

		// Completion needs all three flags, each set by its loader before checkSyncComplete().
		this.friendsSynced = false;
		this.groupsSynced = false;
		this.publicAccountsSynced = false;

		ImManager imManager = ImBizManager.getInstance().getImManager();
		// 获取所有联系人列表
		FriendListModel friendModel = imManager.getMessageModel().getModel(FriendListModel.class);
		if (friendModel != null) {
			// Both onLoaded and onUpdated apply the list and set the flag, so one load can run
			// checkSyncComplete more than once.
			friendModel.loadCurrentFriends(true, new LoadCallback<List<FriendInfo>>() {
				@Override
				public void onLoaded(@Nullable List<FriendInfo> object) {
					syncFriends(object);
				}

				@Override
				public void onUpdated(@Nullable List<FriendInfo> object) {
					syncFriends(object);
				}

				void syncFriends(List<FriendInfo> friendInfoList) {
					// Only targets in the returned list are changed. Keys for targets that are not
					// in it keep their current state, and a null or empty list still counts as
					// synced.
					if (friendInfoList != null && !friendInfoList.isEmpty()) {
						for (FriendInfo friendInfo : friendInfoList) {
							updateLocalBlock(MessageType.SingleChat, friendInfo.getUcid(), friendInfo.receiveType);
						}
					}

					friendsSynced = true;
					checkSyncComplete();
				}
			});
		}
		// 获取所有群列表
		GroupListModel groupListModel = imManager.getMessageModel().getModel(GroupListModel.class);
		if (groupListModel != null) {
			groupListModel.loadCurrentGroups(true, new LoadCallback<List<GroupInfo>>() {
				@Override
				public void onLoaded(@Nullable List<GroupInfo> object) {
					syncGroups(object);
				}

				@Override
				public void onUpdated(@Nullable List<GroupInfo> object) {
					syncGroups(object);
				}

				void syncGroups(List<GroupInfo> groupList) {
					if (groupList != null && !groupList.isEmpty()) {
						for (GroupInfo groupInfo : groupList) {
							updateLocalBlock(MessageType.GroupChat, groupInfo.groupId, groupInfo.receiveType);
                        }
					} else {
                        NgLog.warn("Fail sync groups block config");
					}

					groupsSynced = true;
					checkSyncComplete();
				}
			});
		}

		// 获取公共帐号的消息接收状态
		PubliceAccountListModel publicAccModel = imManager.getMessageModel().getModel(PubliceAccountListModel.class);
		if (publicAccModel != null) {
			publicAccModel.loadCurrentPublicAccounts(true, new LoadCallback<List<PublicAccountListInfo>>() {
				@Override
				public void onLoaded(@Nullable List<PublicAccountListInfo> object) {
					syncPublicAccounts(object);
				}

				@Override
				public void onUpdated(@Nullable List<PublicAccountListInfo> object) {
					syncPublicAccounts(object);
				}

				void syncPublicAccounts(List<PublicAccountListInfo> publicAccountList) {
					if (publicAccountList != null && !publicAccountList.isEmpty()) {
						for (PublicAccountListInfo publicAccountListInfo : publicAccountList) {
							updateLocalBlock(MessageType.PublicAccount, publicAccountListInfo.paId, publicAccountListInfo.receiveType);
						}
					}

					publicAccountsSynced = true;
					checkSyncComplete();
				}
			});
		}
	}

	private void checkSyncComplete() {
		// Saving and notifying happen only after all three loaders have reported. Whichever one
		// reports last triggers it, and any later onUpdated call repeats it.
		if (this.friendsSynced && this.groupsSynced && this.publicAccountsSynced) {
			NgLog.info("Sync block state finished!");
			lastSyncTime = System.currentTimeMillis();
			persistBlocklist();
			notifyConfigChanged();
		}
	}

	private void persistBlocklist() {
		SharedPreferences prefs = ImPreferences.getAccountPreferences(context);

		if (prefs == null) {
			return;
		}

		StringBuilder blockedKeyStringBuilder = new StringBuilder();

		// Each key is followed by a comma and the last comma is then cut, so {"1_42", "3_7"} is
		// saved as "1_42,3_7". This matches the split in loadBlocklist.
		for (String blockedKey : this.blockedKeys) {
			blockedKeyStringBuilder.append(blockedKey).append(',');
		}

		if (blockedKeyStringBuilder.length() > 0) {
			blockedKeyStringBuilder.delete(blockedKeyStringBuilder.length() - 1, blockedKeyStringBuilder.length());
		}

		NgLog.debug("Apply block state: %s", blockedKeyStringBuilder.toString());

		// The current lastSyncTime is always written along with the list, so saving after a single
		// change keeps the sync time as it was.
		prefs.edit()
				.putString(BLOCKLIST_KEY, blockedKeyStringBuilder.toString())
				.putLong(LAST_SYNC_KEY, lastSyncTime).commit();
	}

	private void notifyConfigChanged() {
		Environment2 env = Framework.getInstance().getEnvironment();
		if (env != null) {
			// Sends the same notification name as the per-target update but with no bundle, which
			// signals that the whole set may have changed.
			Notification2 notify = Notification2.create("im_block_config_changed", null);
			env.sendNotification(notify);
		}
	}

	/**
	 * Announces one change with biz_type, target_id and receive_type, using the same keys the
	 * controller reads. It also sends a fixed-action Android broadcast, which goes out even when
	 * the framework environment is null.
	 */
	private void broadcastConfigUpdate(int type, long targetId, int receiveType) {
		Bundle b = new Bundle();
		b.putInt("biz_type", type);
		b.putLong("target_id", targetId);
		b.putInt("receive_type", receiveType);

		Environment2 env = Framework.getInstance().getEnvironment();
		if (env != null) {
			Notification2 notify = Notification2.create("im_block_config_changed", b);
			env.sendNotification(notify);
		}

		context.sendBroadcast(new Intent("cn.brivovia.gamemanager.im.biz.notification.receiver.IMNotificationBroadcastReceiver.CONFIG_UPDATE"));
	}
}
