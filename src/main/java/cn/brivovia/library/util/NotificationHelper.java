/*
 * Wraps the system NotificationManager, fetched from the application context on each call, so that
 * posting and cancelling notifications do not throw to callers. Posting on older platforms also
 * reports notifications that have no icon.
 */
package cn.brivovia.library.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.monitor.crash.stat.CrashStatHandler;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;

import elritia.wk.R;

/**
 * 通知栏帮助类
 */
public final class NotificationHelper {

    public static NotificationManager getNotificationManager() {
        return (NotificationManager) BrivoViaClientApplication.getUpgradedApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 安全地发出通知；API22及以下icon为0时上报统计，RuntimeException会被忽略
     */
    public static void notifySafely(int notificationId, Notification notification) {
        try {
            // Reports only on API 22 and below and only when icon is 0. The event carries
            // "id:ticker", for example "7:Done" for id 7, and the notification is still posted
            // afterwards.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 && notification.icon == 0) {
                String notificationStr = notificationId + ":" + notification.tickerText;
                WaEvent event = WaEvent.create("ng_invalidate_notification");
                event.addParam("n_content", notificationStr);
                WaStatUtils.sendEventWithHandler("ctCrash", new CrashStatHandler(), event, new String[0]);
            }
            // A RuntimeException from either step is dropped without logging, unlike in
            // cancelNotification.
            getNotificationManager().notify(notificationId, notification);
        } catch (RuntimeException e) {
        }
    }

    /**
     * 安全地取消通知
     */
    public static void cancelNotification(int id) {
        try {
            getNotificationManager().cancel(id);
        } catch (Exception e) {
            StatLogger.logException(e);
        }
    }

    /**
     * 获取通知栏图片
     */
    public static int getSmallIconResId() {
        // API 22 and above get the transparent launcher icon; API 21 and below get the regular
        // notification icon.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            return R.drawable.ic_launcher_transparen;
        } else {
            return R.drawable.notification_icon;
        }
    }

}
