/*
 * Posts and cancels notifications through the system notification manager of the application held
 * by GlobalContext. showNotification records each notification with NotificationTracker before
 * posting it, and a runtime failure in either step is printed rather than thrown.
 * getNotificationIcon picks the small icon resource by API level.
 */
package cn.brivovia.library.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.app.NotificationTracker;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.log.StatLogger;

public class NotificationUtils {
	
	public static NotificationManager getNotificationManager() {
		return (NotificationManager)GlobalContext.getInstance().getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	public static void showNotification(int id, Notification notification) {
		try {
            NotificationTracker.getInstance().track(GlobalContext.getInstance().getApplication(), id, notification);
			getNotificationManager().notify(id, notification);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
	
	public static void cancelNotification(int id) {
		try {
			getNotificationManager().cancel(id);
		}catch (Exception e) {
			StatLogger.NgLog.warn(e);
		}
	}

    public static int getNotificationIcon() {
        int notificationIcon = 0;
        // The comparison is strictly greater than LOLLIPOP, so API 22 and later take the first
        // icon and API 21 and earlier the second.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            notificationIcon = AppResources.icon.ic_launcher_transparen;
        } else {
            notificationIcon = AppResources.icon.notification_icon;
        }

        return notificationIcon;
    }
}
