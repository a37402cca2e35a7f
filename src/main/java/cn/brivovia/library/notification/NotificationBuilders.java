/*
 * Static factories for NotificationCompat builders bound to the application from GlobalContext.
 * newBuilder only delegates to create, so both give the same builder.
 */
package cn.brivovia.library.notification;

import android.support.v4.app.NotificationCompat;

import cn.brivovia.library.status.GlobalContext;

/**
 * Creates notification builders on the application context.
 */
public class NotificationBuilders {

    public static NotificationCompat.Builder create() {
        return new NotificationCompat.Builder(GlobalContext.getInstance().getApplication());
    }

    public static NotificationCompat.Builder newBuilder() {
        return create();
    }
}
