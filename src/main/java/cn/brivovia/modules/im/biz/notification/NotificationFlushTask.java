/*
 * Drains the manager's pending notification queue. Each run shows every queued item, clears the
 * queue and posts itself again on the manager's handler 2000 ms later. A run that finds the queue
 * empty calls access$6700 with false and does not repost, which ends the loop.
 */
package cn.brivovia.modules.im.biz.notification;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.modules.im.biz.notification.model.NotificationItem;

final class NotificationFlushTask implements Runnable {
    final IMNotificationManager manager;

    NotificationFlushTask(IMNotificationManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // The empty check comes first so the loop stops rescheduling once no notifications arrived
        // during the last delay.
        if (this.manager.notificationQueue.size() == 0) {
            StatLogger.info("No more pending chat notification, reset pending status");
            IMNotificationManager.access$6700(this.manager, false);
            return;
        }
        for (int i = 0; i < this.manager.notificationQueue.size(); i++) {
            NotificationItem notification = (NotificationItem) this.manager.notificationQueue.valueAt(i);
            this.manager.showNotification(notification);
        }
        StatLogger.info("Flush chat notification: count=%d", Integer.valueOf(this.manager.notificationQueue.size()));
        // The queue is cleared only after every item has been shown.
        this.manager.notificationQueue.clear();
        // Check the queue again until it stays empty
        this.manager.handler.postDelayed(this, 2000);
    }
}
