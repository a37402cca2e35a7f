/*
 * Gets the system NotificationManager and the application's info through the application held by
 * GlobalContext, so callers need no Context of their own.
 */
package cn.brivovia.library.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import cn.brivovia.library.status.GlobalContext;

/**
 * Posts and cancels the app's notifications.
 */
public final class NotificationUtil {
    private NotificationUtil() {
    }

    public static NotificationManager getNotificationManager() {
        // The service is looked up again on each call rather than cached.
        return (NotificationManager) GlobalContext.getInstance().getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void notify(int id, Notification notification) {
        getNotificationManager().notify(id, notification);
    }

    /**
     * Does the same as notify(id, notification).
     */
    public static void showNotification(int id, Notification notification) {
        notify(id, notification);
    }

    public static void cancel(int id) {
        getNotificationManager().cancel(id);
    }

    /**
     * The app's icon, used as the small icon of its notifications.
     */
    public static int getSmallIconRes() {
        // The icon resource declared on the application, so notifications show the app icon; it is
        // 0 when the manifest declares none.
        return GlobalContext.getInstance().getApplication().getApplicationInfo().icon;
    }

    public static int getSmallIcon() {
        return getSmallIconRes();
    }
}
