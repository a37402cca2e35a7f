/*
 * Static helpers that post, cancel and pick icons for system notifications through the
 * NotificationManager system service. Posting records the notification with NotificationTracker
 * first and then notifies, and runtime failures are swallowed rather than passed to the caller.
 */
package cn.brivovia.gamemanager.business.common.text;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.library.app.NotificationTracker;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;

public class NotificationHelper {

    private static int sLastNotifyId;
    private static float sLastScale;

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void showNotification(Context context, int nid, Notification notification) {
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                int icon = notification.icon;
            }

            // The tracker is given the application from GlobalContext rather than the caller's
            // context, and it runs before notify, so a notification is tracked even if notify then
            // throws.
            NotificationTracker.getInstance().track(GlobalContext.getInstance().getApplication(), nid, notification);
            getNotificationManager(context).notify(nid, notification);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public static void cancelNotification(Context context, int nid) {
        try {
            getNotificationManager(context).cancel(nid);
        } catch (Exception e) {
            NgLog.warn(e);
        }
    }

    public static int getNotificationIcon(){
        // Only SDK levels above LOLLIPOP (API 22 and up) get the transparent launcher icon; API 21
        // and below get notification_icon.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

            return AppResources.DrawableIds.ic_launcher_transparen;

        } else {
            return AppResources.DrawableIds.notification_icon;
        }
    }

}
