package cn.brivovia.gamemanager.modules.notification;

import cn.brivovia.gamemanager.modules.notification.model.NotificationItem;

/**
 * 定时通知的触发时间：未到提醒时间的等到提醒时间（state 0），已到且仍在有效期内的立即显示（state 1），
 * 已过有效期的作废（state 2）。
 */
public final class NotificationTimeHelper {

    private NotificationTimeHelper() {
    }

    /**
     * @param now the current time in milliseconds
     * @return the absolute time (milliseconds) at which the item should show
     */
    public static long getTriggerTime(NotificationItem item, long now) {
        if (item.notifyTime <= 0) {
            item.state = 1;
            return now;
        }
        if (item.notifyTime > now) {
            item.state = 0;
            return item.notifyTime;
        }
        if (now - item.notifyTime <= item.validTime) {
            item.state = 1;
            return now;
        }
        item.state = 2;
        return item.notifyTime;
    }
}
