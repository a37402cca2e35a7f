/*
 * Receives the outcome of an image load for one chat notification and, on success or failure,
 * passes the notification, its id and its builder back to the manager through access$6200. A
 * non-null bitmap becomes the large icon, a failed load uses the manager's getLargeIcon() instead,
 * and a null bitmap leaves the builder unchanged. Large icons are set only when the manager is not
 * in legacy mode. Failed loads and null bitmaps are also reported to ImStatistics. Start and
 * cancel do nothing, so a cancelled load never reaches the manager.
 */
package cn.brivovia.modules.im.biz.notification;

import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import cn.brivovia.library.imageloader.ImageLoadingListener;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.modules.im.biz.notification.model.NotificationItem;
import cn.brivovia.modules.im.biz.stat.ImStatistics;

final class AvatarLoadCallback implements ImageLoadingListener {
    /**
     * Built before the load starts; the callback may add the large icon before handing it on.
     */
    final NotificationCompat.Builder builder;
    final int notificationId;
    final NotificationItem notification;
    final IMNotificationManager manager;

    AvatarLoadCallback(IMNotificationManager manager, NotificationItem notificationItem, NotificationCompat.Builder builder, int i) {
        this.manager = manager;
        this.notification = notificationItem;
        this.builder = builder;
        this.notificationId = i;
    }

    @Override
    public final void onLoadingStarted(String str, View view) {
    }

    @Override
    public final void onLoadingFailed(String str, View view) {
        ImStatistics.reportShowNotifError(this.notification.getType(), this.notification.from, 6, 1);
        if (!this.manager.legacyMode) {
            this.builder.setLargeIcon(this.manager.getLargeIcon());
        }
        // The statistic is reported before the hand-off, with arguments 6 and 1.
        IMNotificationManager.access$6200(this.manager, this.notification, this.notificationId, this.builder);
    }

    @Override
    public final void onLoadingComplete(String str, View view, Bitmap bitmap) {
        // A completed load can still deliver no bitmap; the notification is then passed on without
        // an avatar, and the statistic uses 9 instead of 6.
        if (bitmap == null) {
            StatLogger.warn("loadedImage is null, but we still show the notification without the avatar.");
            IMNotificationManager.access$6200(this.manager, this.notification, this.notificationId, this.builder);
            ImStatistics.reportShowNotifError(this.notification.getType(), this.notification.from, 9, 1);
        } else {
            // In legacy mode the loaded bitmap is dropped, but the notification is still passed
            // on.
            if (!this.manager.legacyMode) {
                this.builder.setLargeIcon(bitmap);
            }
            IMNotificationManager.access$6200(this.manager, this.notification, this.notificationId, this.builder);
        }
    }

    @Override
    public final void onLoadingCancelled(String str, View view) {
    }
}
