package cn.brivovia.gamemanager.modules.notification;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.brivovia.gamemanager.modules.notification.storage.NotificationStore;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;

/**
 * 通知模块入口：启动时清理与重排已存的提醒，按行号设定/取消提醒闹钟，把推送指令交给推送服务处理。
 */
public class NotificationManager2 {

    /** The alarm broadcast that shows a stored net-game notification (NotificationAlarm uses it too). */
    static final String ACTION_SHOW_NOTIFICATION = "cn.brivovia.gamemanager.notifications.showNotification";
    /** The push service action for a push message; the command goes under push_msg_type. */
    static final String ACTION_SHOW_PUSH_MESSAGE = "cn.brivovia.gamemanager.notifications.showPushMessage";
    /** Named by class name: the receiver lives in the system package; the push service is the one that reads push_msg_type. */
    private static final String RECEIVER_CLASS = "cn.brivovia.gamemanager.system.receiver.NotificationsReceiver";
    private static final String PUSH_SERVICE_CLASS = "cn.brivovia.gamemanager.modules.notification.service.NotificationPushService";

    private static class InstanceHolder {
        private static final NotificationManager2 INSTANCE = new NotificationManager2();
    }

    public static NotificationManager2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private NotificationStore store;

    private NotificationManager2() {
    }

    private Context context() {
        return GlobalContext.getInstance().getApplication();
    }

    /** Opens the notification store; called once per process from the Application. */
    public synchronized void init() {
        if (store == null) {
            store = new NotificationStore();
        }
    }

    public NotificationStore getStore() {
        init();
        return store;
    }

    /** 删除已过期的提醒（任意进程的后台初始化） */
    public void initInBackground() {
        try {
            getStore().removeExpired();
        } catch (Exception e) {
            NgLog.warn(e);
        }
    }

    /** 主进程：为当前账号重新设定所有提醒闹钟，并开始接收锁屏消息 */
    public void initInMainProcess() {
        try {
            getStore().rescheduleAll();
        } catch (Exception e) {
            NgLog.warn(e);
        }
        LockScreenMessageManager.getInstance();
    }

    private PendingIntent alarmIntent(int rowId) {
        Context context = context();
        Intent intent = new Intent(ACTION_SHOW_NOTIFICATION);
        intent.setClassName(context, RECEIVER_CLASS);
        // The per-row type keeps the pending intents apart although the request code is shared.
        intent.setType("NetGameNotifications" + rowId);
        intent.putExtra("_id", rowId);
        intent.putExtra("showType", 1);
        intent.putExtra("request", "notifictions_jump_to_page");
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** 在 time（毫秒，绝对时间）显示行号为 rowId 的提醒 */
    public void schedule(long time, int rowId) {
        AlarmManager am = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            PendingIntent sender = alarmIntent(rowId);
            am.set(AlarmManager.RTC_WAKEUP, time, sender);
        }
    }

    /** 取消行号为 rowId 的提醒闹钟及已显示的通知 */
    public void cancel(int rowId) {
        Context context = context();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.cancel(alarmIntent(rowId));
        }
        android.app.NotificationManager nm = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(rowId);
        }
    }

    /** 把推送消息连同指令交给推送服务 */
    public void dispatchCommand(String command, PushMessage pushMessage) {
        Application context = GlobalContext.getInstance().getApplication();
        try {
            Intent intent = new Intent(ACTION_SHOW_PUSH_MESSAGE);
            intent.setClassName(context, PUSH_SERVICE_CLASS);
            intent.putExtra("push_msg_type", command);
            intent.putExtra("push_msg_message", pushMessage);
            context.startService(intent);
        } catch (Exception e) {
            NgLog.warn(e);
        }
    }
}
