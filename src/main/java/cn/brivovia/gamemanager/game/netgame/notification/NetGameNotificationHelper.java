/*
 * Reschedules notification alarms for the stored net-game notification rows, sends stat events
 * when those notifications are received, displayed or clicked, and lazily provides a shared DAO.
 * scheduleAlarms cancels the shown notification for every stored row and reports all old rows
 * once, guarded by a stored flag. It then deletes expired rows and sets a wake-up alarm for each
 * remaining row whose login type fits the current account. The report methods map alarm types 0 to
 * 3 to fixed tags and send nothing for any other type.
 */
package cn.brivovia.gamemanager.game.netgame.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.AccountService;
import cn.brivovia.gamemanager.notify.NotificationHelper;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.storage.db.DbManager;

import java.util.Iterator;
import java.util.List;

public final class NetGameNotificationHelper {
    /**
     * Cached DAO, filled on the first getDao call. scheduleAlarms uses the DAO passed in as a
     * parameter and does not read this field.
     */
    private static NetGameNotificationDao dao = null;

    public static void scheduleAlarms(Context context, NetGameNotificationDao dao) {
        // A null context or DAO makes the call a no-op: nothing is cancelled, reported or
        // scheduled.
        if(context == null || dao == null) {
            return;
        }

        int loginType;
        List<NetGameKeys> allKeys;

        // This one snapshot of all rows drives the three passes below.
        allKeys = dao.queryAll();
        Iterator<NetGameKeys> iter = allKeys.iterator();
        while (iter.hasNext()) {
            // Cancelling each row's notification by its row id first means each run starts with
            // none of these notifications showing before their alarms are set again.
            NotificationHelper.cancelNotification(context, iter.next().id);
        }

        // The report runs only while the flag is false, and the flag is set to true right after
        // sending, so it is sent once.
        if (!AppVersionStep.getInstance().getStorage().getBoolean("prefs_key_notify_message_stat_flag", false)) {
            StringBuilder stringBuilder = new StringBuilder();
            iter = allKeys.iterator();
            while (iter.hasNext()) {
                NetGameKeys obj = iter.next();
                // Each row becomes [gameId,targetId,alarmType,alarmTime,loginType,extra]. For
                // example, 7, 100, 1, 5000, 0 and a null extra give "[7,100,1,5000,0,null]",
                // because StringBuilder appends null as the text null.
                stringBuilder.append("[").append(obj.gameId).append(",").append(obj.targetId).append(",").append(obj.alarmType).append(",").append(obj.alarmTime).append(",").append(obj.loginType).append(",").append(obj.extra).append("]");
            }
            WaEvent create = WaEvent.create("action_old_notify_message");
            create.addParam("num", String.valueOf(allKeys.size()));
            create.addParam("content", stringBuilder.toString());
            StatLogger.debug("old data:" + stringBuilder.toString());
            create.addParam("curr_time", String.valueOf(System.currentTimeMillis()));
            WaStatUtils.sendEvent("ctBase", create);
            AppVersionStep.getInstance().getStorage().putBoolean("prefs_key_notify_message_stat_flag", true);
        }

        AccountService instance = AccountManagerProvider.getInstance();


        loginType = instance.getLoginType();
        Iterator<NetGameKeys> iter1 = allKeys.iterator();
        while (iter1.hasNext()) {
            NetGameKeys data = iter1.next();
            // A past alarm time removes every row with that target id from the database, while the
            // loop keeps walking the snapshot it loaded at the start.
            if (data.alarmTime < System.currentTimeMillis()) {
                dao.deleteByTargetId(data.targetId);
            } else if (data.loginType == loginType || data.loginType == 0) {
                long alarmTime = data.alarmTime;
                int id = data.id;
                // The row id and alarm time travel as the _id and getGiftTime extras. The alarm
                // type 0 passed to set is RTC_WAKEUP, so the alarm fires at wall-clock alarmTime
                // in epoch milliseconds and wakes the device.
                Intent intent = NotificationHelper.createReceiverIntent(context, "cn.brivovia.gamemanager.notifications.showNotification", "NetGameNotifications" + id);
                intent.putExtra("_id", id);
                intent.putExtra("showType", 1);
                intent.putExtra("getGiftTime", alarmTime);
                intent.putExtra("request", "notifictions_jump_to_page");
                ((AlarmManager) context.getSystemService("alarm")).set(0, alarmTime, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            }
        }
    }

    /**
     * Sends a receive stat tagged by alarm type. For example, alarmType 1 and targetId 55 submit
     * "notify_receive`gz_azb`55`".
     */
    public static void reportReceive(int alarmType, long targetId) {
        switch (alarmType) {
            case 0:  StatManager.getInstance().submit("notify_receive`yd_lbfh`" + targetId + "`", true);
                break;
            case 1:  StatManager.getInstance().submit("notify_receive`gz_azb`" + targetId + "`", true);
                break;
            case 2:  StatManager.getInstance().submit("notify_receive`gz_kc`" + targetId + "`", true);
                break;
            case 3:  StatManager.getInstance().submit("notify_receive`gz_lbfh`" + targetId + "`", true);
                break;
        }
    }

    /**
     * Uses the same type-to-tag mapping as reportReceive, with the notify_display prefix.
     */
    public static void reportDisplay(int alarmType, long targetId) {
        switch (alarmType) {
            case 0:  StatManager.getInstance().submit("notify_display`yd_lbfh`" + targetId + "`", true);
                break;
            case 1:  StatManager.getInstance().submit("notify_display`gz_azb`" + targetId + "`", true);
                break;
            case 2:  StatManager.getInstance().submit("notify_display`gz_kc`" + targetId + "`", true);
                break;
            case 3:  StatManager.getInstance().submit("notify_display`gz_lbfh`" + targetId + "`", true);
                break;
        }
    }

    /**
     * Appends the flag after the last backtick. For example, reportClick(2, 55, 1) submits
     * "notify_click`gz_kc`55`1".
     */
    public static void reportClick(int alarmType, long targetId, int flag) {
        switch (alarmType) {
            case 0:  StatManager.getInstance().submit("notify_click`yd_lbfh`" + targetId + "`" + flag, true);
                break;
            case 1:  StatManager.getInstance().submit("notify_click`gz_azb`" + targetId + "`" + flag, true);
                break;
            case 2:  StatManager.getInstance().submit("notify_click`gz_kc`" + targetId + "`" + flag, true);
                break;
            case 3:  StatManager.getInstance().submit("notify_click`gz_lbfh`" + targetId + "`" + flag, true);
                break;
        }
    }

    /**
     * The first call fetches the DAO from DbManager and caches it in the static field; later calls
     * return that same object.
     */
    public static NetGameNotificationDao getDao() {
        if (dao == null) {
            dao = DbManager.getDatabase(NetGameNotificationDao.class);
        }
        return dao;
    }
}
