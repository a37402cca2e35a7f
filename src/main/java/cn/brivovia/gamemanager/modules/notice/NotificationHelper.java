/*
 * Reports whether the user allows this app's notifications.
 */
package cn.brivovia.gamemanager.modules.notice;

import android.support.v4.app.NotificationManagerCompat;

import cn.brivovia.library.status.GlobalContext;

/**
 * 桌面通知的系统通知状态
 */
public class NotificationHelper {

    /** 用户是否允许本应用显示通知 */
    public static boolean isNotificationEnabled() {
        // Uses the support library's NotificationManagerCompat with the application object held by
        // GlobalContext, so no activity or caller context is needed.
        return NotificationManagerCompat.from(GlobalContext.getInstance().getApplication()).areNotificationsEnabled();
    }
}
