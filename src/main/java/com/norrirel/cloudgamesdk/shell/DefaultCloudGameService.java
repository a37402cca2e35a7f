/*
 * Runs as a foreground service that holds one ongoing notification and takes commands as intent
 * actions. onCreate posts the notification; onStartCommand either swaps in a notification sent by
 * the caller under the same id, or hands any other non-empty action, with the intent's extras, to
 * ActionDispatcher's shared instance. Binding is not supported.
 */
package com.norrirel.cloudgamesdk.shell;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

public class DefaultCloudGameService extends Service {
    private static final String channelId = "com.norrirel.cloudgamesdk";
    private static final String updateNotificationAction = "action_update_notification";
    private static final String notificationExtra = "notification";
    /**
     * Fixed for the life of the process, so every startForeground call here replaces the same
     * notification instead of adding another.
     */
    private static final int notificationId = DefaultCloudGameService.class.hashCode();

    @Override
    public void onCreate() {
        super.onCreate();
        Notification.Builder notificationBuilder;
        // From Android O a notification needs a channel; it is created only if missing, and older
        // versions use the constructor without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = mNotificationManager.getNotificationChannel(channelId);
            if (channel == null) {
                mNotificationManager.createNotificationChannel(
                        new NotificationChannel(channelId, "云游服务", NotificationManager.IMPORTANCE_DEFAULT));
            }
            notificationBuilder = new Notification.Builder(this, channelId);
        } else {
            notificationBuilder = new Notification.Builder(this);
        }
        // Uses the app's own icon; setOngoing keeps the notification from being swiped away.
        notificationBuilder
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle("云游服务")
                .setAutoCancel(false)
                .setOngoing(true);
        // Done in onCreate so the service is in the foreground before any command is handled.
        startForeground(notificationId, notificationBuilder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (updateNotificationAction.equals(action)) {
                try {
                    // A missing extra keeps the current notification, and any error while reading
                    // it is ignored.
                    Notification notification = intent.getParcelableExtra(notificationExtra);
                    if (notification != null) {
                        startForeground(notificationId, notification);
                    }
                } catch (Throwable e) {
                }
            } else if (!TextUtils.isEmpty(action)) {
                ActionDispatcher.getInstance().dispatch(action, intent.getExtras());
            }
        }
        // The system will not recreate the service after killing it, and no intent is redelivered.
        return START_NOT_STICKY;
    }
}
