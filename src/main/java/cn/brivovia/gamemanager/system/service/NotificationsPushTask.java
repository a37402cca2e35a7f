/*
 * Handles one intent that NotificationsPushService received, on a worker thread, by comparing its
 * action with a fixed set of action strings. Forced pulls and follow syncs run whatever the
 * receive setting says. Every other known action does its work only while receiving is on. Unknown
 * actions fall through and do nothing. The task only calls back into the service that created it
 * and reads that service's DAO.
 */
package cn.brivovia.gamemanager.system.service;

import android.content.Intent;
import android.net.ConnectivityManager;

import cn.brivovia.gamemanager.notify.NotificationRecord;
import cn.brivovia.gamemanager.notify.NotificationResult;
import cn.brivovia.gamemanager.notify.PushMessage;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import java.util.ArrayList;

/**
 * NotificationsPushService 收到的一个 Intent，按 action 在后台线程处理。
 * 关闭了接收通知（pref_receive_notifications）时，只有强制拉取和同步关注照常进行。
 */
final class NotificationsPushTask extends BaseTask {
    final NotificationsPushService service;
    final Intent intent;
    final String action;

    NotificationsPushTask(NotificationsPushService service, ThreadType type, Intent intent, String action) {
        super(type);
        this.service = service;
        this.intent = intent;
        this.action = action;
    }

    @Override
    public final void run() {
        // Read once per task; a store that never saved the key counts as receiving on.
        boolean receive = AppVersionStep.getInstance().getStorage().getBoolean("pref_receive_notifications", true);
        StatLogger.debug("Notify#NotificationsPushTask " + action + " receive=" + receive);
        if (NotificationsPushService.NOTIFICATION_FORCE_PUSH_TYPE.equals(action)) {
            service.getNotificationsPost();
        } else if (NotificationsPushService.NOTIFICATION_PUSH_TYPE.equals(action)
                || NotificationsPushService.NOTIFICATION_PUSH_START_SERVICE_TYPE.equals(action)
                || "message_get_notice_list_cmd".equals(action)) {
            if (receive) {
                service.getNotificationsPost();
            }
        } else if ("message_get_notice_list_text".equals(action)) {
            // A single pushed text message is wrapped in a one-item list, so it goes through the
            // same store-and-show path as a fetched list.
            PushMessage pushMessage = intent.getParcelableExtra("bundle_push_msg_message");
            if (receive && pushMessage != null) {
                ArrayList<NotificationResult> results = new ArrayList<>();
                results.add(pushMessage.toNotificationResult());
                service.addNotificationsByJsArray(results);
            }
        } else if (NotificationsPushService.NOTIFICATION_TO_SHOW_TYPE.equals(action)) {
            // A missing code extra becomes 0 and is looked up like any other id.
            int code = intent.getIntExtra("notifictionsCode", 0);
            NotificationRecord record = service.mDao.findById(code);
            // 只显示仍在等待显示的消息
            if (receive && record != null && record.status == NotificationsPushService.NOTIFICATIONS_STATUS_WAITSHOW) {
                service.notificationsShowType(record);
            }
        } else if (NotificationsPushService.NOTIFICATION_TO_SYNC_FOLLOW_TYPE.equals(action)
                || NotificationsPushService.NOTIFICATION_TO_SYNC_FOLLOW_NOTIFY_LOGIN_SUCCESS_TYPE.equals(action)) {
            service.startSyncFollowData();
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            if (receive) {
                service.getWaitShowNotificationsToShow();
            }
        }
    }
}
