package cn.brivovia.modules.im.biz.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.util.SparseIntArray;

import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.storage.cache.KVCacheManager;
import cn.brivovia.gamemanager.intent.IntentKeys;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.agoo.AgooMessageListener;
import cn.brivovia.library.agoo.model.AgooMessage;
import cn.brivovia.library.emoticon.EmoticonSpans;
import cn.brivovia.library.notification.NotificationBuilders;
import cn.brivovia.framework.ipc.IpcClient;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.library.util.NotificationUtils;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.notification.pojo.AddFriendOrGroupParam;
import cn.brivovia.modules.im.biz.notification.pojo.AgooGroupChatData;
import cn.brivovia.modules.im.biz.notification.pojo.AgooPublicAccountData;
import cn.brivovia.modules.im.biz.notification.pojo.AgooSingleChatData;
import cn.brivovia.modules.im.biz.notification.pojo.BaseNotificationData;
import cn.brivovia.modules.im.biz.notification.pojo.FriendVerificationData;
import cn.brivovia.modules.im.biz.notification.pojo.GroupChatParam;
import cn.brivovia.modules.im.biz.notification.pojo.GroupInviteData;
import cn.brivovia.modules.im.biz.notification.pojo.GroupJoinNotifData;
import cn.brivovia.modules.im.biz.notification.pojo.GroupVerificationData;
import cn.brivovia.modules.im.biz.notification.pojo.SendFailData;
import cn.brivovia.modules.im.biz.notification.receiver.IMNotificationBroadcastReceiver;
import cn.brivovia.modules.im.biz.pojo.FriendNotification;
import cn.brivovia.modules.im.biz.pojo.GroupNotification;
import cn.brivovia.modules.im.biz.prefs.ImPreferences;
import cn.brivovia.modules.im.biz.prefs.MentionUtils;
import cn.brivovia.modules.im.common.helper.MessageSummary;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that turns IM events and Agoo push messages into system notifications. It also keeps
 * the per-sender and per-group counts that build the notification text, until cancelAll or
 * cancelChatNotifications clears them.
 */
public class ImNotificationManager implements NotificationListener,
		AgooMessageListener {

	private static ImNotificationManager instance;

	private Context context;
	private NotificationManager notificationManager;
	// 我加群信息
	private List<AddFriendOrGroupParam> addFriendOrGroupParam;
	// 群通知信息
	private List<GroupChatParam> groupChatParam;
	private int chatCount;

	public static final long ONE_MINUTE_MS = 60 * 1000L;
	public static final long THREE_MINUTES_MS = 180 * 1000L;
	public static final long FIVE_MINUTES_MS = 300 * 1000L;
	public static final long TEN_MINUTES_MS = 600 * 1000L;

	// 默认icon
	private Bitmap defaultIcon;

	private Point iconSize;

	private LongSparseArray<Integer> singleChatSenderCounts;
	private LongSparseArray<Integer> publicSenderCounts;
	private LongSparseArray<Integer> friendCounts;
	// 单人聊天未读消息
	private LongSparseArray<Integer> singleChatCounts;
	private LongSparseArray<Integer> sendFailCounts;
	private LongSparseArray<Integer> publicCounts;
	private LongSparseArray<GroupJoinNotifData> groupJoinData;
	private Set<Integer> singleIds;
	private Set<Integer> groupChatIds;
	private Set<Integer> inviteIds;
	private Set<Integer> publicIds;
	private LongSparseArray<BaseNotificationData> pendingNotifs;
	private static final long FLUSH_INTERVAL_MS = 2 * 1000;
	private static final int MAX_SUMMARY_LENGTH = 50;
	private Handler mainHandler;
	private boolean flushPending;

	private boolean initialized;
	private boolean mShowEnabled = true;

	private boolean legacyDevice = false;

	private long groupChatWaitMs = 0;
	private List<Long> chatTime;
	private long groupLastChatTime = 0;
	private boolean canShowGroupChat = true;

	private NotificationStash stash;
	private boolean stashing = false;
	private boolean atMentioned;

	private Bundle blockCheckArgs = new Bundle();
	private boolean imRunning = false;

	/**
	 * Throttle loop for chat notifications. While flushPending is true, new chat notifications
	 * wait in pendingNotifs and are shown in one batch every FLUSH_INTERVAL_MS. The loop stops
	 * rescheduling itself once a run finds nothing pending.
	 */
	private Runnable flushTask = new Runnable() {

		@Override
		public void run() {
			// An empty run ends throttling, so the next chat notification is shown at once by
			// enqueueOrShow instead of waiting.
			if (pendingNotifs.size() == 0) {
				StatLogger
						.info("No more pending chat notification, reset pending status");
				flushPending = false;
				return;
			}

			for (int i = 0; i < pendingNotifs.size(); i++) {
				BaseNotificationData notif = pendingNotifs.valueAt(i);
				showNow(notif);
			}

			StatLogger.info("Flush chat notification: count=%d",
					pendingNotifs.size());
			pendingNotifs.clear();

			// The task reschedules itself only after it has shown something. A quiet two-second
			// window therefore ends the loop on the following run.
			mainHandler.postDelayed(this, FLUSH_INTERVAL_MS);
		}

	};

	/**
	 * Double-checked lazy creation. Only the first caller's context is used, and the constructor
	 * reduces it to the application context.
	 */
	public static ImNotificationManager getInstance(Context context) {
		if (instance == null) {
			synchronized (ImNotificationManager.class) {
				if (instance == null) {
					instance = new ImNotificationManager(context);
				}
			}
		}
		return instance;
	}

	private ImNotificationManager(Context context) {
		this.singleChatSenderCounts = new LongSparseArray<Integer>();
		this.publicSenderCounts = new LongSparseArray<Integer>();
		this.addFriendOrGroupParam = new ArrayList<AddFriendOrGroupParam>();
		this.groupChatParam = new ArrayList<GroupChatParam>();
		this.friendCounts = new LongSparseArray<Integer>();
		this.singleChatCounts = new LongSparseArray<Integer>();
		this.publicCounts = new LongSparseArray<Integer>();
		this.groupJoinData = new LongSparseArray<GroupJoinNotifData>();
		this.sendFailCounts = new LongSparseArray<Integer>();
		this.singleIds = new HashSet<Integer>();
		this.groupChatIds = new HashSet<Integer>();
		this.inviteIds = new HashSet<Integer>(1);
		this.publicIds = new HashSet<Integer>();
		this.pendingNotifs = new LongSparseArray<BaseNotificationData>();

		this.mainHandler = new Handler(Looper.getMainLooper());
		// The application context is kept so the long-lived singleton does not hold an Activity.
		this.context = context.getApplicationContext();
		this.initialized = true;
		this.notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		this.chatTime = new ArrayList<Long>();

		// Devices whose incremental build string equals this value are marked legacy. Legacy
		// devices never get a large icon set in buildAndPost.
		if ("ICS24.0".equals(android.os.Build.VERSION.INCREMENTAL)) {
			this.legacyDevice = true;
		}

		this.loadPreference();
		this.stash = new NotificationStash(context);

		// These two framework events switch stashing on and off; see onNotify.
		Framework.getInstance().getEnvironment().registerNotification("im_game_launched", this);
		Framework.getInstance().getEnvironment().registerNotification("im_share_success", this);

		this.loadIconSize();
	}

	private void loadIconSize() {
		final int w = this.context.getResources()
				.getDimensionPixelSize(
						android.R.dimen.notification_large_icon_width);
		final int h = this.context
				.getResources()
				.getDimensionPixelSize(
						android.R.dimen.notification_large_icon_height);
		this.iconSize = new Point(w, h);
	}

	/**
	 * Single entry point for every notification. Nothing is shown before construction finishes.
	 * While stashing, everything is held in the stash and goes through this method again when
	 * flushStash replays it. Type ids that are not listed are dropped without notice.
	 */
	private void dispatch(BaseNotificationData notif) {
		if (!this.initialized) {
			return;
		}

		if (this.stashing) {
			this.stash.add(notif);
			return;
		}

		switch (notif.getTypeId()) {
		case 2:
			// Group chat messages
			this.enqueueOrShow(notif);

			break;
		case 1:
			// Single chat messages
			this.enqueueOrShow(notif);

			break;
		case 3:
			// 好友申请
			showFriendVerification((FriendVerificationData) notif);
			break;
		case 4:
			// 我加群申请
			showGroupVerification((GroupVerificationData) notif);
			break;
		case 5:
			showSendFail((SendFailData) notif);
			break;
		case 6:
			// 群邀请
			showGroupInvite((GroupInviteData) notif);
			break;
		case 7:
			// Public Account messages
			this.enqueueOrShow(notif);
			break;
		case 8:
			// Group join
			showGroupJoin((GroupJoinNotifData) notif);
			break;
		}
	}

	/**
	 * Sets canShowGroupChat from the arrival times in chatTime, which isDuplicate appends before
	 * it calls this method. The rules are checked in order: more than 99 messages gives a 10
	 * minute wait. If the first and last message are more than 5 minutes apart, the wait is 3
	 * minutes. If 15 consecutive messages, the 16th-last through the 2nd-last, span under one
	 * minute, the wait is 1 minute. For example, 20 messages arriving 2 s apart match only the
	 * last rule.
	 */
	private void updateGroupChatWaitTime() {
		int chatListTimes = chatTime.size();
		StatLogger.info("GroupChatNotification chat count is %d",
				chatListTimes);
		if (chatListTimes > 99) {
			// 超过99条，暂停10分钟
			groupChatWaitMs = TEN_MINUTES_MS;
		} else if (chatListTimes > 1
				&& chatTime.get(chatListTimes - 1) - chatTime.get(0) > FIVE_MINUTES_MS) {
			groupChatWaitMs = THREE_MINUTES_MS;
		} else if (chatListTimes >= 16
				&& chatTime.get(chatListTimes - 2)
						- chatTime.get(chatListTimes - 16) < ONE_MINUTE_MS) {
			groupChatWaitMs = ONE_MINUTE_MS;
		} else {
			// 清除时间限制
			canShowGroupChat = true;
		}

		// The wait counts from the send time of the last group chat that was actually shown
		// (groupLastChatTime) to the newest arrival. The wait must be strictly exceeded.
		if (groupChatWaitMs > 0) {
			long realWaitMs = chatTime.get(chatTime.size() - 1)
					- groupLastChatTime;
			StatLogger.info(
					"You have waited time is %d ms, minimum need wait %d ms",
					realWaitMs, groupChatWaitMs);
			if (realWaitMs > groupChatWaitMs) {
				canShowGroupChat = true;
			} else {
				canShowGroupChat = false;
			}
		}
	}

	/**
	 * Duplicates are dropped before anything else. isDuplicate also updates the unread counts, so
	 * a notification must not pass through it twice.
	 */
	private void enqueueOrShow(BaseNotificationData notif) {
		final boolean duplicated = this.isDuplicate(notif);
		if (duplicated) {
			return;
		}
		// show now when flush is not pending
		if (!this.flushPending) {
			this.flushTask.run();
			this.showNow(notif);
			this.flushPending = true;
			this.mainHandler.postDelayed(flushTask, FLUSH_INTERVAL_MS);
		} else {
			// Single chats are keyed by sender, all others share key 0
			long key = notif.getTypeId() == 1 ? notif
					.getSenderId() : 0;
			this.pendingNotifs.put(key, notif);
			StatLogger.info(
					"Enqueue chat notification: type=%d, senderId=%d",
					notif.getTypeId(), notif.getSenderId());
		}
	}

	/**
	 * Dedupes by hashCode in a separate set per chat type, and counts the message only the first
	 * time it is seen. Every type other than 2 and 7 is cast to AgooSingleChatData here. Dispatch
	 * sends only types 1, 2 and 7 this way.
	 */
	private boolean isDuplicate(BaseNotificationData notif) {
		if (notif.getTypeId() == 2) {
			final int id = notif.hashCode();
			if (!this.groupChatIds.contains(id)) {
				this.groupChatIds.add(id);
				this.chatTime.add(notif.getSendTime());
				this.countGroupChat((AgooGroupChatData) notif);
				updateGroupChatWaitTime();
			} else {
				StatLogger.debug("Ignore duplicate group chat notification");
				return true;
			}
		} else if (notif.getTypeId() == 7) {
			final int id = notif.hashCode();
			if (!this.publicIds.contains(id)) {
				this.publicIds.add(id);
				this.countPublicAccount((AgooPublicAccountData) notif);
			} else {
				StatLogger
						.debug("Ignore duplicate single chat notification");
				return true;
			}
		} else {
			final int id = notif.hashCode();
			if (!this.singleIds.contains(id)) {
				this.singleIds.add(id);
				this.countSingleChat((AgooSingleChatData) notif);
			} else {
				StatLogger
						.debug("Ignore duplicate single chat notification");
				return true;
			}
		}
		return false;
	}

	/**
	 * Group chats that fall inside the throttle window set by updateGroupChatWaitTime are skipped
	 * entirely, not deferred. groupLastChatTime moves only when one is shown.
	 */
	private void showNow(BaseNotificationData notif) {

		if (notif.getTypeId() == 2) {
			if (canShowGroupChat) {
				groupLastChatTime = notif.getSendTime();
				showGroupChat((AgooGroupChatData) notif);
			}
		} else if (notif.getTypeId() == 7) {
			// Public Account
			showPublicAccount((AgooPublicAccountData) notif);
		} else {
			// 显示单人未读消息提示
			showSingleChat((AgooSingleChatData) notif);
		}
	}

	/**
	 * Title falls back to a generic player label plus the sender id when there is no nickname.
	 * With exactly one unread message the summary is shown, cut to 50 characters. With more, the
	 * count is shown, and above 99 it is replaced by the max-unread string.
	 */
	private void showSingleChat(AgooSingleChatData notif) {
		NotificationCompat.Builder mBuilder = NotificationBuilders.create();
		// show send time
		mBuilder.setWhen(notif.getSendTime());
		// set title
		if (TextUtils.isEmpty(notif.getSenderNickName())) {
			mBuilder.setContentTitle(context
					.getString(AppResources.string.nine_game_player)
					+ notif.getSenderId());
		} else {
			mBuilder.setContentTitle(notif.getSenderNickName());
		}
		String s = notif.getSendSummary();

		s = EmoticonSpans.toDisplayText(context.getApplicationContext(), s);
		int msgCounts = singleChatCounts.get(notif.getSenderId());
		if (msgCounts == 1) {
			mBuilder.setContentText(notif.getSendSummary());
			mBuilder.setTicker(summarize(s));
		} else if (msgCounts > 1) {
			String count = String.valueOf(msgCounts);
			if (msgCounts > 99) {
				count = context.getString(AppResources.string.msg_unread_max);
			}

			final String text = context.getString(
					AppResources.string.im_notify_private_chat_multi_msg, count, s);
			mBuilder.setContentText(text);
			mBuilder.setTicker(text);
		}

		// newSenderCount is the number of messages from this sender since the last time its
		// notification was posted. For example, 5 unread now and 3 at the last post gives 2.
		Integer oldSenderCount = this.singleChatSenderCounts.get(notif
				.getSenderId());
		final int newSenderCount = msgCounts
				- (oldSenderCount != null ? oldSenderCount.intValue() : 0);
		this.singleChatSenderCounts.put(notif.getSenderId(), msgCounts);
		this.buildAndPost(notif, msgCounts, newSenderCount, mBuilder,
				notif.getSenderPic());
	}

	/**
	 * Same layout as showSingleChat, using the public account counters and their separate
	 * per-sender baseline.
	 */
	private void showPublicAccount(AgooPublicAccountData notif) {

		NotificationCompat.Builder mBuilder = NotificationBuilders.create();
		// show send time
		mBuilder.setWhen(notif.getSendTime());
		// set title
		if (TextUtils.isEmpty(notif.getSenderName())) {
			mBuilder.setContentTitle(context
					.getString(AppResources.string.nine_game_player)
					+ notif.getSenderId());
		} else {
			mBuilder.setContentTitle(notif.getSenderName());
		}
		String s = notif.getSendSummary();
		s = EmoticonSpans.toDisplayText(context.getApplicationContext(), s);
		int msgCounts = publicCounts.get(notif.getSenderId());
		if (msgCounts == 1) {
			mBuilder.setContentText(notif.getSendSummary());
			mBuilder.setTicker(summarize(s));
		} else if (msgCounts > 1) {
			String count = String.valueOf(msgCounts);
			if (msgCounts > 99) {
				count = context.getString(AppResources.string.msg_unread_max);
			}

			final String text = context.getString(
					AppResources.string.im_notify_private_chat_multi_msg, count, s);
			mBuilder.setContentText(text);
			mBuilder.setTicker(text);
		}

		Integer oldSenderCount = this.publicSenderCounts.get(notif.getSenderId());
		final int newSenderCount = msgCounts
				- (oldSenderCount != null ? oldSenderCount.intValue() : 0);
		this.publicSenderCounts.put(notif.getSenderId(), msgCounts);
		this.buildAndPost(notif, msgCounts, newSenderCount, mBuilder,
				notif.getSenderPic());
	}

	/**
	 * A count of 0 in the message is treated as one message. Counts add up per sender until the
	 * chat notifications are cleared.
	 */
	private int countSingleChat(AgooSingleChatData notif) {
		int count = notif.getCount();
		if (count == 0) {
			count = 1;
		}
		if (this.singleChatCounts.indexOfKey(notif.getSenderId()) >= 0) {
			count = this.singleChatCounts.get(notif.getSenderId()) + count;
		}
		this.singleChatCounts.put(notif.getSenderId(), count);
		return count;
	}

	private int countPublicAccount(AgooPublicAccountData notif) {
		int count = notif.getCount();
		if (count == 0) {
			count = 1;
		}
		if (this.publicCounts.indexOfKey(notif.getSenderId()) >= 0) {
			count = this.publicCounts.get(notif.getSenderId()) + count;
		}
		this.publicCounts.put(notif.getSenderId(), count);
		return count;
	}

	private void showGroupChat(AgooGroupChatData notif) {
		NotificationCompat.Builder mBuilder = NotificationBuilders.create();
		// show send time
		mBuilder.setWhen(notif.getSendTime());
	}

	/**
	 * Adds the message count to the group's entry in groupChatParam, or creates that entry. A
	 * count of 0 again counts as 1. Membership is found by a linear scan over groupId.
	 */
	private void countGroupChat(AgooGroupChatData notif) {
		int count = notif.getCount();
		if (count == 0) {
			count = 1;
		}
		if (groupChatParam.size() != 0) {
			boolean groupHasExist = false;
			for (GroupChatParam groupChat : groupChatParam) {
				if (groupChat.getGroupId() == notif.getGroupId()) {
					groupHasExist = true;
					groupChat.setGroupCount(groupChat.getGroupCount() + count);
					break;
				}
			}
			if (!groupHasExist) {
				GroupChatParam groupParam = new GroupChatParam();
				groupParam.setGroupCount(count);
				groupParam.setGroupId(notif.getGroupId());
				groupChatParam.add(groupParam);
			}
		} else {
			GroupChatParam groupParam = new GroupChatParam();
			groupParam.setGroupCount(count);
			groupParam.setGroupId(notif.getGroupId());
			groupChatParam.add(groupParam);
		}
	}

	/**
	 * Cuts the text to MAX_SUMMARY_LENGTH characters and adds "...", then flattens newlines into
	 * spaces for the single-line view. For example, a 60-character text becomes 50 characters plus
	 * "...". Null or empty text gives "".
	 */
	private String summarize(CharSequence text) {
		if (text == null || text.length() == 0) {
			return "";
		}

		final String msg = text.toString();
		final String summary = msg.length() > MAX_SUMMARY_LENGTH ? msg
				.substring(0, MAX_SUMMARY_LENGTH) + "..." : msg;

		return summary.replace('\n', ' ');
	}

	/**
	 * Each request adds 1 to that sender's count. With a single requesting sender, the
	 * notification names that sender and shows the avatar. With several senders, it shows the
	 * total number of requests across all of them, with no avatar.
	 */
	private void showFriendVerification(FriendVerificationData notif) {

		StatLogger.info("TYPE_FRIEND_VERIFICATION");
		// 好友申请
		int messageId = 1;

		if (this.friendCounts.indexOfKey(notif.getSenderId()) >= 0) {
			messageId = this.friendCounts.get(notif.getSenderId()) + messageId;
		}
		this.friendCounts.put(notif.getSenderId(), messageId);

		final NotificationCompat.Builder builder = NotificationBuilders.create();
		builder.setWhen(notif.getSendTime());

		String imgUrl = null;
		if (this.friendCounts.size() == 1) {
			builder.setContentTitle(notif.getSenderNickName());
			final String text = this.context
					.getString(AppResources.string.im_notify_private_apply);
			builder.setContentText(text);
			builder.setTicker(text);

			// 只在只有单个请求的情况下显示头像图片
			imgUrl = notif.getSenderPic();
		} else {
			int total = 0;

			for (int i = 0; i < this.friendCounts.size(); i++) {
				total += this.friendCounts.valueAt(i);
			}

			builder.setContentTitle(this.context.getString(AppResources.string.im_notify_private_new_friend));
			final String text = this.context.getString(
					AppResources.string.im_notify_private_multi_apply, total);
			builder.setContentText(text);
			builder.setTicker(text);
		}

		this.showWithAvatar(notif, builder, imgUrl);
	}

	/**
	 * Each (groupId, senderId) pair is recorded once. The notification names the sender and group
	 * only when exactly one group and one sender are involved. Otherwise it shows the number of
	 * distinct senders.
	 */
	private void showGroupVerification(GroupVerificationData notif) {
		int groupCount = 0;

		int senderCount = 0;

		if (addFriendOrGroupParam.size() == 0) {
			// 如果集合为0
			// 直接添加一个群聊对象
			AddFriendOrGroupParam groupParam = new AddFriendOrGroupParam();
			groupParam.setGroupId(notif.getGroupId());
			groupParam.setSenderId(notif.getSenderId());
			addFriendOrGroupParam.add(groupParam);
		} else if (addFriendOrGroupParam.size() > 0) {
			// 如果集合大于0
			// 判断是否存在这个群
			boolean isExist = false;
			for (AddFriendOrGroupParam addFriendOrGroupParam : this.addFriendOrGroupParam) {
				if (addFriendOrGroupParam.getGroupId() == notif.getGroupId()
						&& addFriendOrGroupParam.getSenderId() == notif
								.getSenderId()) {
					isExist = true;
					break;
				}
			}
			if (!isExist) {
				AddFriendOrGroupParam groupParam = new AddFriendOrGroupParam();
				groupParam.setGroupId(notif.getGroupId());
				groupParam.setSenderId(notif.getSenderId());
				addFriendOrGroupParam.add(groupParam);
			}
		}

		Set<Long> groupIds = new HashSet<Long>();
		Set<Long> senderIds = new HashSet<Long>();
		for (AddFriendOrGroupParam group : addFriendOrGroupParam) {
			groupIds.add(group.getGroupId());
			senderIds.add(group.getSenderId());
		}

		groupCount = groupIds.size();
		senderCount = senderIds.size();

		NotificationCompat.Builder builder = NotificationBuilders.create();
		builder.setWhen(notif.getSendTime());

		String imgUrl = null;
		if (groupCount == 1 && senderCount == 1) {
			builder.setContentTitle(notif.getSenderNickName());
			final String text = this.context.getString(
					AppResources.string.im_notify_add_group_single, notif.getGroupName());
			builder.setContentText(text);
			builder.setTicker(text);

			imgUrl = notif.getSenderPic();
		} else {
			builder.setContentTitle(this.context.getString(AppResources.string.im_notify_add_group_apply));
			final String text = this.context.getString(
					AppResources.string.im_notify_add_group_multi, senderCount);
			builder.setContentText(text);
			builder.setTicker(text);
		}

		this.showWithAvatar(notif, builder, imgUrl);
	}

	/**
	 * 群邀请
	 * 
	 * */
	public void showGroupInvite(GroupInviteData notif) {
		if (!initialized) {
			return;
		}
		imRunning = true;

		String senderName = notif.getSenderNickName();
		String groupName = notif.getGroupName();
		String imgUrl = notif.getGroupPic();
		// The id is the sum of the two name hashes. Different sender and group pairs can therefore
		// share an id.
		int id = senderName.hashCode() + groupName.hashCode();
		// An invite that repeats a known id clears the whole set and posts nothing. The next
		// invite, even the same one, is shown again.
		if (!this.inviteIds.contains(id)) {
			this.inviteIds.add(notif.getSenderNickName().hashCode()
					+ notif.getGroupName().hashCode());
		} else {
			// 避免多次打开发生重复提示 每次有群邀请后清除id集合
			this.inviteIds.clear();
			StatLogger.debug("buildGroupInviteNotif has display notice");
			return;
		}
		NotificationCompat.Builder builder = NotificationBuilders.create();
		this.showWithAvatar(notif, builder, imgUrl);
	}

	/**
	 * Each failure adds to the count for its message id. The text shows the sum over all failed
	 * messages.
	 */
	private void showSendFail(SendFailData notif) {
		int counts = 1;
		if (sendFailCounts.indexOfKey(notif.getId()) >= 0) {
			counts = sendFailCounts.get(notif.getId()) + counts;
		}
		sendFailCounts.put(notif.getId(), counts);

		int totalCount = 0;
		for (int i = 0; i < sendFailCounts.size(); i++) {
			totalCount += sendFailCounts.valueAt(i);
		}

		NotificationCompat.Builder builder = NotificationBuilders.create();
		builder.setContentTitle(this.context.getString(AppResources.string.im_notify_send_msg_faile));
		final String text = this.context.getString(
				AppResources.string.im_notify_send_msg_faile_count,
				totalCount);
		builder.setContentText(text);
		builder.setTicker(text);

		notif.setFrom(1);
		this.showWithAvatar(notif, builder, null);
	}

	/**
	 * Joins to the same group merge into the first stored record, which collects the nicknames and
	 * takes the latest sender and time. That record is what gets posted.
	 */
	private void showGroupJoin(GroupJoinNotifData notif) {
		GroupJoinNotifData existing = this.groupJoinData.get(notif.getGroupId());
		if (existing != null) {
			existing.addSenderNickname(notif.getSenderNickName());
			existing.setSendTime(notif.getSendTime());
			existing.setSenderId(notif.getSenderId());
		} else {
			existing = notif;
			this.groupJoinData.put(notif.getGroupId(), existing);
		}

		NotificationCompat.Builder builder = NotificationBuilders.create();
		// show send time
		builder.setWhen(notif.getSendTime());
		// set title
		builder.setContentTitle(existing.getGroupName());

		final String text = this.buildGroupJoinContent(existing);
		builder.setContentText(text);
		builder.setTicker(text);

		this.showWithAvatar(existing, builder, existing.getGroupPic());
	}

	@NonNull
	private String buildGroupJoinContent(GroupJoinNotifData notif) {
		String msgText;

		if (notif.getUserCount() > 1) {
			msgText = this.context.getString(
					AppResources.string.im_notif_group_join_content_with_count_pattern,
					notif.getUserCount());
			return msgText;
		}

		final List<String> users = notif.getSenderNicknameList();
		final String name = users.size() > 0 ? users.get(0) : null;
		msgText = this.context.getString(
				AppResources.string.im_notif_group_join_content_with_name_pattern, name);

		return msgText;
	}

	private void showWithAvatar(BaseNotificationData notif,
			NotificationCompat.Builder builder,
			String imgUrl) {
		this.buildAndPost(notif, 1, 1, builder, imgUrl);
	}

	/**
	 * Every post is set to auto-cancel, and a delete intent reports the type and count to
	 * IMNotificationBroadcastReceiver. Each PendingIntent uses request code 0 and flags 0, so
	 * posts share one intent slot. When an avatar URL is given, posting waits for the image load.
	 * The notification is still posted if the load fails or does not produce a BitmapDrawable.
	 */
	private void buildAndPost(final BaseNotificationData notif,
			final int transportNumber,
			final int newMessageCount,
			final NotificationCompat.Builder builder,
			String imgUrl) {

		builder.setSmallIcon(NotificationUtils.getNotificationIcon()).setAutoCancel(true)
				.setDefaults(4);
		// set intent when user has removed one notification
		Intent intent2 = new Intent(context, IMNotificationBroadcastReceiver.class);
		intent2.setAction("cn.brivovia.gamemanager.im.biz.notification.receiver.IMNotificationBroadcastReceiver.CANCEL_BY_USER");
		intent2.putExtra("type", notif.getTypeId());
		intent2.putExtra("count", transportNumber);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent2, 0);
		builder.setDeleteIntent(pendingIntent);
		builder.setContentIntent(this.buildContentIntent(notif, transportNumber));

		if (TextUtils.isEmpty(imgUrl)) {
			// no avatar
			if (!legacyDevice) {
				builder.setLargeIcon(this.getDefaultIcon());
				this.postNotification(notif, newMessageCount, builder);
			} else {
				this.postNotification(notif, newMessageCount, builder);
			}
		} else {
			ImageLoader.loadImage(imgUrl,
					new cn.brivovia.library.imageload.ImageLoader.LoadCallback() {
						@Override
						public void onFailure(String url, Exception e) {
							if (!legacyDevice){
								builder.setLargeIcon(getDefaultIcon());
							}
							postNotification(notif, newMessageCount, builder);
						}

						@Override
						public void onSuccess(String url, Drawable loadedImage) {
							if (loadedImage != null
									&& loadedImage instanceof BitmapDrawable) {
								if (!legacyDevice) {
									builder.setLargeIcon(((BitmapDrawable) loadedImage)
											.getBitmap());
								}
								postNotification(notif, newMessageCount, builder);
							} else {
								StatLogger
										.warn("loadedImage is null, but we still show the notification without the avatar.");
								postNotification(notif, newMessageCount,
										builder);
							}
						}
					});
		}
	}

	/**
	 * A tap starts MainActivity with the IM request that PullUpController handles: a chat
	 * notification opens its chat, a group verification the verification list, the others the IM
	 * home. One intent per notification tag (type and sender), so each opens its own chat.
	 */
	private PendingIntent buildContentIntent(BaseNotificationData notif, int count) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("count", count);
		long id = notif.getSenderId();
		switch (notif.getTypeId()) {
			case BaseNotificationData.TYPE_SINGLE_CHAT:
				intent.putExtra("request", IntentKeys.IM_NOTIFICATION_SINGLE_CHAT_JUMP_FROM_LIST_PAGE_TO_CHAT_PAGE);
				intent.putExtra("id", id);
				intent.putExtra("type", MessageBizConst.MessageType.SingleChat);
				break;
			case BaseNotificationData.TYPE_GROUP_CHAT:
				id = ((AgooGroupChatData) notif).getGroupId();
				intent.putExtra("request", IntentKeys.IM_NOTIFICATION_GROUP_CHAT_JUMP_FROM_LIST_PAGE_TO_CHAT_PAGE);
				intent.putExtra("id", id);
				intent.putExtra("type", MessageBizConst.MessageType.GroupChat);
				break;
			case BaseNotificationData.TYPE_PUBLIC_ACCOUNT:
				intent.putExtra("request", IntentKeys.IM_NOTIFICATIONS_PUBLIC_ACCOUNT_JUMP_FROM_LIST_PAGE_TO_CHAT_PAGE);
				intent.putExtra("target_id", id);
				intent.putExtra("id", notif.getNdId());
				intent.putExtra("type", MessageBizConst.MessageType.PublicAccount);
				break;
			case BaseNotificationData.TYPE_GROUP_VERIFICATION:
				intent.putExtra("request", IntentKeys.IM_NOTIFICATION_JUMP_TO_GROUP_VERIFY);
				break;
			case BaseNotificationData.TYPE_SEND_MESSAGE_FAIL:
				intent.putExtra("request", IntentKeys.IM_NOTIFICATION_SEND_FAIL_JUMP_TO_LIST_PAGE);
				break;
			default:
				intent.putExtra("request", IntentKeys.IM_NOTIFICATION_GROUP_CHAT_JUMP_TO_LIST_PAGE);
				break;
		}
		return PendingIntent.getActivity(context, (notif.getTypeTag() + id).hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Decoded once and cached for the lifetime of the singleton.
	 */
	private Bitmap getDefaultIcon() {
		if (this.defaultIcon == null) {
			this.defaultIcon = BitmapFactory.decodeResource(
					this.context.getResources(), AppResources.drawable.icon);
		} 
		return this.defaultIcon;
	}

	/**
	 * Respects the user preference loaded in loadPreference. Type 1 and type 7 use the sender id
	 * as the tag, so each sender has its own notification. The other types use their type tag, so
	 * they share one notification per type.
	 */
	private void postNotification(BaseNotificationData notif,
			int newMessageCount,
			NotificationCompat.Builder builder) {
		String tag = notif.getTypeTag();
		int typeId = notif.getTypeId();
		if (!this.mShowEnabled) {
			StatLogger.info("Bypass show notification tag=%s, id=%d",
					tag, typeId);
			return;
		}
		// Public account and single chat notifications are tagged per sender
		if(typeId == 7) {
			tag = String.valueOf(notif.getSenderId());
		} else if(typeId == 1) {
			tag = String.valueOf(notif.getSenderId());
		}

		StatLogger.info("Show notification tag=%s, id=%d", tag,
				typeId);

		// notify can throw at runtime, for example when too many notifications are posted. The
		// failure is only logged so that message handling goes on.
		try {
			this.notificationManager.notify(tag, typeId, builder.build());
		} catch (RuntimeException e) {
			StatLogger
					.warn("RuntimeException at showNotify(), may be you have shown too many notification!");
			StatLogger.warn(e);
		}
	}

	

	/**
	 * Cancels every kind of notification that has state, then resets all counters, dedupe sets,
	 * throttle timing and pending items. The stash is also emptied: stashed items are counted, not
	 * shown.
	 */
	public void cancelAll() {
		if (this.notificationManager != null) {
			try {
				if (this.addFriendOrGroupParam != null
						&& this.addFriendOrGroupParam.size() > 0) {
					this.notificationManager
							.cancel("TYPE_GROUP_VERIFICATION", 4);
				}
				if (this.groupChatParam != null
						&& this.groupChatParam.size() > 0) {
					this.notificationManager.cancel(
							"TYPE_GROUP_CHAT", 2);
				}
				if (this.singleChatCounts != null
						&& this.singleChatCounts.size() > 0) {
					for (int i = 0; i < this.singleChatCounts.size(); i++) {
						this.notificationManager.cancel(
								String.valueOf(this.singleChatCounts.keyAt(i)),
								1);
					}

				}
				if (this.friendCounts != null && this.friendCounts.size() > 0) {
					this.notificationManager.cancel(
							"TYPE_FRIEND_VERIFICATION", 3);
				}
				if (this.sendFailCounts != null
						&& this.sendFailCounts.size() > 0) {
					this.notificationManager.cancel(
							"TYPE_SEND_MESSAGE_FAIL", 5);
				}

				if (this.inviteIds != null && this.inviteIds.size() > 0) {
					this.notificationManager.cancel(
							"TYPE_GROUP_INVITE", 6);
				}

				if (this.publicCounts != null && this.publicCounts.size() > 0) {
					for (int i = 0; i < this.publicCounts.size(); i++) {
						this.notificationManager.cancel(
								String.valueOf(this.publicCounts.keyAt(i)),
								7);
					}
				}
				if (this.groupJoinData.size() > 0) {
					this.notificationManager.cancel(
							"TYPE_GROUP_JOIN", 8);
				}
			} catch (Exception e) {
				StatLogger.error(e);
			}
		}

		this.atMentioned = false;

		this.addFriendOrGroupParam.clear();
		this.groupChatParam.clear();
		this.singleChatCounts.clear();
		this.friendCounts.clear();
		this.sendFailCounts.clear();
		this.publicCounts.clear();
		this.singleIds.clear();
		this.groupChatIds.clear();
		this.inviteIds.clear();
		this.publicIds.clear();
		this.groupJoinData.clear();
		this.clearPending();
		this.logStashCounts();

		this.chatTime.clear();
		this.groupChatWaitMs = 0;
		this.groupLastChatTime = 0;
		this.canShowGroupChat = true;
		this.chatCount = 0;

		this.singleChatSenderCounts.clear();
		this.publicSenderCounts.clear();

	}

	/**
	 * Same as cancelAll, but friend verification, group verification and group invite
	 * notifications and their state are kept.
	 */
	public void cancelChatNotifications() {
		if (this.notificationManager != null) {
			try {
				if (this.groupChatParam != null
						&& this.groupChatParam.size() > 0) {
					this.notificationManager.cancel(
							"TYPE_GROUP_CHAT", 2);
				}
				if (this.singleChatCounts != null
						&& this.singleChatCounts.size() > 0) {
					for (int i = 0; i < this.singleChatCounts.size(); i++) {
						this.notificationManager.cancel(
								String.valueOf(this.singleChatCounts.keyAt(i)),
								1);
					}

				}
				if (this.sendFailCounts != null
						&& this.sendFailCounts.size() > 0) {
					this.notificationManager.cancel(
							"TYPE_SEND_MESSAGE_FAIL", 5);
				}
				if (this.publicCounts != null && this.publicCounts.size() > 0) {
					for (int i = 0; i < this.publicCounts.size(); i++) {
						this.notificationManager.cancel(
								String.valueOf(this.publicCounts.keyAt(i)),
								7);
					}
				}
				if (this.groupJoinData.size() > 0) {
					this.notificationManager.cancel(
							"TYPE_GROUP_JOIN", 8);
				}
			} catch (Exception e) {
				StatLogger.error(e);
			}
		}

		this.atMentioned = false;

		this.groupChatParam.clear();
		this.singleChatCounts.clear();
		this.sendFailCounts.clear();
		this.publicCounts.clear();
		this.singleIds.clear();
		this.groupChatIds.clear();
		this.publicIds.clear();
		this.groupJoinData.clear();
		this.clearPending();
		this.logStashCounts();

		this.chatTime.clear();
		this.groupChatWaitMs = 0;
		this.groupLastChatTime = 0;
		this.canShowGroupChat = true;
		this.chatCount = 0;

		this.singleChatSenderCounts.clear();
		this.publicSenderCounts.clear();
	}

	/**
	 * Stops the flush loop and drops pending chat notifications without showing them. The next
	 * chat notification will be shown immediately.
	 */
	private void clearPending() {
		this.mainHandler.removeCallbacks(this.flushTask);

		final int size = this.pendingNotifs.size();
		for (int i = 0; i < size; i++) {
			BaseNotificationData notif = this.pendingNotifs.valueAt(i);
		}
		this.pendingNotifs.clear();
		this.flushPending = false;
	}

	private void logStashCounts() {
		List<BaseNotificationData> stashed = this.stash.popAll();

		if (stashed.size() > 0) {
			SparseIntArray counts = new SparseIntArray();
			for (BaseNotificationData n : stashed) {
				int c = counts.get(n.getTypeId());
				counts.put(n.getTypeId(), c + 1);
			}

			for (int i = 0; i < counts.size(); i++) {
				counts.keyAt(i);
				counts.valueAt(i);
			}
		}
	}

	/**
	 * Drops pending notifications of a conversation and cancels the shown one.
	 * */
	public void cancelConversation(long conversationId, int type) {
		// Group chats all share key 0 and one group notification, so clearing one group clears
		// them all. Clearing a single chat resets the per-sender baselines of every single chat.
		if (this.notificationManager != null) {
			if (type == MessageBizConst.MessageType.GroupChat.value) {
				this.chatCount = 0;
				pendingNotifs.remove(0L);
				cancel("TYPE_GROUP_CHAT", 2);
			} else if (type == MessageBizConst.MessageType.SingleChat.value){
				pendingNotifs.remove(conversationId);
				singleChatSenderCounts.clear();
				cancel(String.valueOf(conversationId), 1);
			}
		}
	}

	public void cancel(String tag, int id) {
		if (this.notificationManager != null) {
			this.notificationManager.cancel(tag, id);
		}
	}

	/**
	 * For type 4 the last pair matching (ucid, groupId) is removed. If nothing matches, index 0 is
	 * removed. The shared verification notification is cancelled in both cases.
	 */
	public void cancelVerification(long ucid, long groupId, int typeId) {
		if (typeId == 3) {
			cancel("TYPE_FRIEND_VERIFICATION", 3);
		} else if (typeId == 4) {
			int size = addFriendOrGroupParam.size();
			if(size>0){
				int postion = 0;
				for (int i = 0; i < size; i++) {
					if(ucid == addFriendOrGroupParam.get(i).getSenderId() && groupId == addFriendOrGroupParam.get(i).getGroupId()){
						postion =i;
					}
				}
				addFriendOrGroupParam.remove(addFriendOrGroupParam.get(postion));
			}
			cancel("TYPE_GROUP_VERIFICATION", 4);

		}

	}

	/**
	 * Agoo push messages are shown only when IM is not running and a user is logged in. The
	 * public-account receipt is tracked before those checks, so it is counted even when nothing is
	 * shown. Notifications without a positive sender id are ignored.
	 */
	@Override
	public void onMessage(AgooMessage message) {
		if (TextUtils.isEmpty(message.module)
				|| TextUtils.isEmpty(message.moduleData)) {
			return;
		}

		// 单独统计公众号的收到Agoo消息的情况
		BaseNotificationData data = this.parseAgooMessage(message.moduleData);
		int typeId = data != null ? data.getTypeId() : 0;
		if (typeId == 7) {
			String senderId = String.valueOf(data.getSenderId());
			String ndId = data.getNdId();
			StatManager.getInstance().track("pa_recv_ag_msg", senderId, ndId);
		}

		this.refreshRunningState();
		StatLogger.debug(
				"Receive Agoo message: messageType=%s, messageData=%s",
				message.module, message.moduleData);

		if (this.imRunning) {
			StatLogger
					.warn("IM is currently running, so abort to show message from Agoo!");
			return;
		}

		if (AccountFacade.getService().getUcid() == 0) {
			return;
		}

		if (data != null && data.getSenderId() > 0) {

			StatLogger.debug("Parse Agoo message: type=%d, tag=%s",
					typeId, data.getTypeTag());
			if (typeId == 1) {
				if (this.isBlockedByDisturb(MessageBizConst.MessageType.SingleChat.value,
						data.getSenderId())) {
					return;
				}
			} else if (typeId == 2) {
				boolean isAt = false;
				if (data instanceof AgooGroupChatData) {
					isAt = ((AgooGroupChatData) data).isAt();
				}
				// atMentioned stays true until the chat notifications are cleared.
				if (!this.atMentioned && isAt) {
					this.atMentioned = true;
				}
				// A group chat that mentions the user gets past do-not-disturb. The check uses the
				// single-chat type with the sender id.
				if (this.isBlockedByDisturb(
						MessageBizConst.MessageType.SingleChat.value, data.getSenderId())
						&& !isAt) {
					return;
				}
			} else if (typeId == 7) {
				if (this.isBlockedByDisturb(
						MessageBizConst.MessageType.PublicAccount.value,
						data.getSenderId())) {
					return;
				}
			}

			dispatch(data);
		}
	}
	
	/**
	 * IM counts as running only when the IPC link is up and the cached flag is set.
	 */
	private void refreshRunningState() {
		boolean ipcConnected = IpcClient.getInstance().isConnected();
		boolean imRunning = ipcConnected
				&& KVCacheManager.getInstance().getKVBoolean("imrunning", false);

		this.imRunning = imRunning;

		if (imRunning) {
			return;
		}
	}

	/**
	 * Returns null when the JSON is malformed or the type is unknown. Type 5 is not built from
	 * push messages. A non-numeric "type" throws NumberFormatException, which is not caught here.
	 */
	private BaseNotificationData parseAgooMessage(String moduleData) {
		BaseNotificationData data = null;
		try {
			JSONObject json = new JSONObject(moduleData);
			int typeId = Integer.valueOf(json.optString("type"));

			JSONObject notifData = new JSONObject(json.optString("data"));
			String mid = notifData.optString("msgId");

			switch (typeId) {
			case 1:
				data = new AgooSingleChatData();
				break;
			case 2:
				data = new AgooGroupChatData();
				break;
			case 3:
				data = new FriendVerificationData();
				break;
			case 4:
				data = new GroupVerificationData();
				break;
			case 6:
				data = new GroupInviteData();
				break;
			case 7:
				data = new AgooPublicAccountData();
				break;
			case 8:
				data = new GroupJoinNotifData();
				break;
			}

			if (data != null) {
				data.fillData(notifData);
				data.setNdId(mid);
				data.setFrom(2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * In-app entry point, which marks IM as running so that Agoo copies are ignored. A mention of
	 * the user gets past do-not-disturb. Official chats are posted as single chats. Any other type
	 * is ignored after the do-not-disturb check.
	 */
	public void sendNotificationByConversation(Bundle param) {
		int messageType = param.getInt("bizType");
		long conversationId = param.getLong("targetId");
		long timeStamp = param.getLong("timeStamp");
		String messageContent = param.getString("messageContent");
		int messageContentType = param.getInt("messageContentType");
		String conversationTitle = param.getString("messageNickName");
		String messageTitle = param.getString("messageTitle");
		String iconUrl = param.getString("iconUrl");
		int msgCount = param.getInt("msgCount", 1);
		if (messageType != MessageBizConst.MessageType.GroupChat.value
				&& messageType != MessageBizConst.MessageType.PublicAccount.value
				&& messageType != MessageBizConst.MessageType.SingleChat.value
				&& messageType != MessageBizConst.MessageType.OfficialChat.value) {
			// other types are not rejected here
		}

		this.imRunning = true;
		StatLogger
				.info("IMNotification sendNotificationByConversation: messageType=%d",
						messageType);

		boolean atSomebody;
		atSomebody = MentionUtils.isMentionedMe(messageContent);

		if (this.isBlockedByDisturb(messageType, conversationId)
				&& !atSomebody) {
			return;
		}

		if (messageType == MessageBizConst.MessageType.SingleChat.value
				|| messageType == MessageBizConst.MessageType.OfficialChat.value) {
			AgooSingleChatData note = new AgooSingleChatData();
			note.setSendTime(timeStamp);
			note.setSendSummary(MessageSummary.getSummary(this.context,
					messageContentType, messageContent).toString());
			note.setSenderId(conversationId);
			note.setSenderNickName(conversationTitle);
			note.setSenderPic(iconUrl);
			note.setCount(msgCount);

			this.dispatch(note);
		} else if (messageType == MessageBizConst.MessageType.GroupChat.value) {
			AgooGroupChatData note = new AgooGroupChatData();
			note.setGroupName(messageTitle);
			note.setGroupId(conversationId);
			note.setSendSummary(MessageSummary.getSummary(this.context,
					messageContentType, messageContent).toString());
			note.setGroupPic(iconUrl);
			note.setSendTime(timeStamp);
			note.setSenderNickName(conversationTitle);

			note.setAt(atSomebody);
			if (!this.atMentioned && atSomebody) {
				this.atMentioned = true;
			}

			note.setCount(msgCount);

			this.dispatch(note);
		} else if (messageType == MessageBizConst.MessageType.PublicAccount.value) {
			AgooPublicAccountData note = new AgooPublicAccountData();
			note.setSendTime(timeStamp);

			note.setSendSummary(MessageSummary.getSummary(this.context,
					messageContentType, messageContent).toString());

			note.setSenderId(conversationId);
			note.setSenderName(conversationTitle);
			note.setSenderPic(iconUrl);
			note.setCount(msgCount);

			this.dispatch(note);
		}
	}

	/**
	 * One shared Bundle is reused for every check, so calls must not overlap. A missing reply
	 * counts as not blocked.
	 */
	private boolean isBlockedByDisturb(int messageType, long conversationId) {
		this.blockCheckArgs.putInt("biz_type", messageType);
		this.blockCheckArgs.putLong("target_id", conversationId);

		Bundle res = Framework.getInstance().getEnvironment()
				.sendMessageSync("im_block_disturb_check", this.blockCheckArgs);
		return res != null ? res.getBoolean("result", false) : false;
	}

	public void notifySendFail(long id, int from) {
		this.imRunning = true;
		SendFailData note = new SendFailData();
		note.setBizType(from);
		note.setId(id);

		this.dispatch(note);
	}

	public void onGroupNotification(GroupNotification notif) {
		this.imRunning = true;
		GroupVerificationData data = new GroupVerificationData();

		// The notification time is reduced to whole seconds and then scaled back to milliseconds.
		data.setSendTime(DateUtil.toSeconds(notif.notificationTime) * 1000L);
		data.setSenderId(notif.userId);
		data.setSenderNickName(notif.userName);
		data.setGroupType(notif.groupType);
		data.setGroupId(notif.groupId);
		data.setGroupName(notif.groupName);
		
		// Sub-type 1 uses the avatar as the sender picture and sub-type 2 as the group picture.
		// Other sub-types set neither.
		if (notif.subType == 1) {
			data.setSenderPic(notif.avatar);
			data.setGroupPic("");
		} else if (notif.subType == 2) {
			data.setSenderPic("");
			data.setGroupPic(notif.avatar);
		}

		this.dispatch(data);
	}

	public void onFriendNotification(FriendNotification notif) {
		this.imRunning = true;
		FriendVerificationData note = new FriendVerificationData();
		note.setSenderPic(notif.logoUrl);
		note.setSenderNickName(notif.name);
		note.setSenderId(notif.ucid);
		note.setSendTime(System.currentTimeMillis());

		this.dispatch(note);
	}

	public void onGroupJoinNotification(GroupNotification notify) {
		this.imRunning = true;
		GroupJoinNotifData note = new GroupJoinNotifData();
		note.setSendTime(DateUtil.toSeconds(notify.notificationTime) * 1000L);
		note.setSenderId(notify.userId);
		note.setSenderNickName(notify.userName);
		note.setGroupId(notify.groupId);
		note.setGroupName(notify.groupName);
		note.setGroupPic(notify.avatar);
		note.setGroupType(notify.groupType);

		note.setFrom(1);

		this.dispatch(note);
	}

	public void onGroupInvite(GroupInviteData data) {
		this.imRunning = true;
		this.dispatch(data);
	}

	/**
	 * @param enabled
	 *            false to skip posting notifications
	 */
	public void setShowEnabled(boolean enabled) {
		this.mShowEnabled = enabled;
	}

	/**
	 * @param stashing
	 *            true if we need stash all notifications, otherwise we will
	 *            flush one time, and turn off stash
	 */
	public void setStashing(boolean stashing) {
		StatLogger.debug("setNeedStashNotify: " + stashing);

		this.stashing = stashing;

		if (!stashing) {
			this.flushStash();
		}
	}

	private void flushStash() {
		if (this.stash.hasPending()) {
			List<BaseNotificationData> stashed = this.stash.popAll();
			for (BaseNotificationData n : stashed) {
				this.dispatch(n);
			}

			StatLogger.info(
					"Flush stashed notifications now, size=%d", stashed.size());
		} else {
			StatLogger
					.info("Try flush stashed notifications, but no stash now.");
		}
	}

	public void loadPreference() {
		setShowEnabled(ImPreferences.getGlobalPreferences(context).getBoolean(
				"pref_receive_im_notifications", true));
	}

	/**
	 * A game launch with a positive game id starts stashing. A share success, or a launch without
	 * a valid game id, flushes the stash.
	 */
	@Override
	public void onNotify(Notification2 n) {
		if ("im_game_launched".equals(n.messageName)) {
			int gameId = n.bundleData.getInt("game_id");

			if (gameId > 0) {
				this.setStashing(true);
			} else {
				StatLogger
						.warn("Receive IM_GAME_LAUNCHED, but gameId <= 0! We consider that no game is running now.");
				this.setStashing(false);
			}
		} else if ("im_share_success".equals(n.messageName)) {
			this.setStashing(false);
		}
	}
}
