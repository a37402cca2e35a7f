/*
 * Routes notification-related broadcasts to the ImNotificationManager from getInstance by
 * comparing the intent action with fixed action strings. Intents without an action are ignored.
 * Config reload and the cancel actions need no extras and are handled first; every other action
 * needs extras and stops when the bundle is null, then takes its arguments from the bundle or, for
 * the group actions, from a serialized GroupNotification before calling the matching manager
 * method. Unknown actions fall through with no effect.
 */
package cn.brivovia.modules.im.biz.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.stat.log.StatLogger.NgLog;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.modules.im.biz.notification.ImNotificationManager;
import cn.brivovia.modules.im.biz.notification.pojo.GroupInviteData;
import cn.brivovia.modules.im.biz.pojo.FriendNotification;
import cn.brivovia.modules.im.biz.pojo.GroupNotification;

import java.io.Serializable;

/**
 * 接收通知栏相关的广播，并将请求派发到通知管理器
 */
public class IMNotificationBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Extra keys holding the tag and int id of the notification to cancel for the CANCEL_TARGET
	 * action.
	 */
	public static final String EXTRA_NOTIFY_TAG = "extra_notify_tag";
	public static final String EXTRA_NOTIFY_ID = "extra_notify_id";

	public static final int NOTIFY_TYPE_ONE = 1;
	public static final int NOTIFY_TYPE_TWO = 2;
	public static final int NOTIFY_TYPE_THREE = 3;
	public static final int NOTIFY_TYPE_FOUR = 4;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		if (action == null) {
			return;
		}
		NgLog.info("onReceive Intent Action: %s", action);
		if ("cn.brivovia.gamemanager.im.biz.notification.receiver.IMNotificationBroadcastReceiver.CANCEL_BY_USER".equals(action)) {
		} else if ("cn.brivovia.gamemanager.im.biz.notification.receiver.IMNotificationBroadcastReceiver.CONFIG_UPDATE".equals(action)) {
			// 免打扰设置更新
			NgLog.debug("reload im config on background process");
			// Preferences are reloaded before the framework notification is sent, so the manager
			// already holds the new do-not-disturb settings when that notification goes out.
			ImNotificationManager.getInstance(context).loadPreference();
			Framework.getInstance().getEnvironment().sendNotification("im_block_disturb_reload_config");
		} else if ("cn.brivovia.gamemanager.im.biz.notification.receiver.IMNotificationBroadcastReceiver.CANCEL_ALL_NOTIFICATION".equals(action)) {
			// 删除所有通知
			ImNotificationManager.getInstance(context).cancelAll();
		} else if ("cn.brivovia.gamemanager.im.biz.notification.receiver.IMNotificationBroadcastReceiver.MODIFY_NOTIFICATION".equals(action)) {
			// 修改通知
			ImNotificationManager.getInstance(context).cancelChatNotifications();
		} else {
			// 从 Intent 的 Extra 获取参数
			Bundle bundle = intent.getExtras();
			// The actions below read their arguments from extras; a broadcast with no extras is
			// dropped here even if its action matches.
			if (bundle == null) {
				return;
			}
			if ("cn.brivovia.gamemanager.im.biz.notification.receiver.IMNotificationBroadcastReceiver.RECEIVED_MSG".equals(action)) {
				// 新的消息
				ImNotificationManager.getInstance(context).sendNotificationByConversation(bundle);
			} else if ("cn.brivovia.gamemanager.im.biz.notification.receiver.IMNotificationBroadcastReceiver.MODIFY_NOTIFICATIONS".equals(action)) {
				// 修改通知状态
				final long senderId = bundle.getLong("senderId");
				// Bundle getters return 0 for a missing key, so absent ids reach
				// cancelVerification as 0.
				final int bizType = bundle.getInt("bizType");
				final long targetId = bundle.getLong("targetId");
				ImNotificationManager.getInstance(context).cancelVerification(senderId, targetId, bizType);
			} else if ("cn.brivovia.gamemanager.im.biz.notification.receiver.IMNotificationBroadcastReceiver.REMOVE_NOTIFICATION".equals(action)) {
				// 删除通知
				long id = bundle.getLong("id");
				int bizType = bundle.getInt("bizType");
				ImNotificationManager.getInstance(context).cancelConversation(id, bizType);
				return;
			} else if ("cn.brivovia.gamemanager.im.biz.notification.receiver.IMNotificationBroadcastReceiver.SEND_MSG_FAIL_NOTIFICATION".equals(action)) {
				// 发送消息失败通知
				long id = bundle.getLong("id");
				int bizType = bundle.getInt("bizType");
				ImNotificationManager.getInstance(context).notifySendFail(id, bizType);
				return;
			} else if ("cn.brivovia.gamemanager.im.biz.notification.receiver.IMNotificationBroadcastReceiver.RECEIVED_IM_CORE_ADD_GROUP".equals(action)) {
				Serializable serializable = bundle.getSerializable("GroupNotification");
				// instanceof also rejects a null or missing extra, so only a real
				// GroupNotification reaches the manager.
				if (serializable instanceof GroupNotification) {
					GroupNotification groupNotification = (GroupNotification) serializable;
					ImNotificationManager.getInstance(context).onGroupNotification(groupNotification);
				}
			} else if ("cn.brivovia.gamemanager.im.biz.notification.receiver.IMNotificationBroadcastReceiver.RECEIVED_IM_CORE_ADD_FRIEND".equals(action)) {
				// Friend requests arrive as flat extras rather than a serialized object, so the
				// FriendNotification is assembled field by field and sendTime stays a string.
				FriendNotification notification = new FriendNotification();
				notification.logoUrl = bundle.getString("logoUrl");
				notification.name = bundle.getString("name");
				notification.sendTime = bundle.getString("sendTime");
				notification.ucid = bundle.getLong("ucid");
				ImNotificationManager.getInstance(context).onFriendNotification(notification);
			} else if ("cn.brivovia.gamemanager.im.biz.notification.receiver.IMNotificationBroadcastReceiver.RECEIVE_IM_INVITE".equals(action)) {
				Serializable serializable = bundle.getSerializable("GroupNotification");
				if (serializable instanceof GroupNotification) {
					GroupNotification groupNotification = (GroupNotification) serializable;
					// 时间
					final long sendTime = DateUtil.parseMinuteToSeconds(groupNotification.notificationTime) * 1000L;
					// Invites are converted to GroupInviteData here, unlike the group-join action,
					// which passes its GroupNotification through unchanged.
					GroupInviteData groupInviteData = new GroupInviteData();
					groupInviteData.setSendTime(sendTime);
					groupInviteData.setSenderNickName(groupNotification.userName);
					groupInviteData.setGroupName(groupNotification.groupName);
					groupInviteData.setGroupPic(groupNotification.avatar);
					groupInviteData.setFrom(1);
					ImNotificationManager.getInstance(context).onGroupInvite(groupInviteData);
				}
			} else if ("cn.brivovia.gamemanager.im.biz.notification.receiver.IMNotificationBroadcastReceiver.RECEIVE_IM_GROUP_JOIN".equals(action)) {
				Serializable serializable = bundle.getSerializable("GroupNotification");
				if (serializable instanceof GroupNotification) {
					GroupNotification groupNotification = (GroupNotification) serializable;
					ImNotificationManager.getInstance(context).onGroupJoinNotification(groupNotification);
				}
			} else if ("cn.brivovia.gamemanager.im.biz.notification.receiver.IMNotificationBroadcastReceiver.CANCEL_TARGET".equals(action)) {
				// Read from the intent directly; these extras sit in the same bundle already
				// checked for null, and a missing id gives 0.
				String tag = intent.getStringExtra(EXTRA_NOTIFY_TAG);
				int id = intent.getIntExtra(EXTRA_NOTIFY_ID, 0);
				ImNotificationManager.getInstance(context).cancel(tag, id);
			}
		}
	}
}
