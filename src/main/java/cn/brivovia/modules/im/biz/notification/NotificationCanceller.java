/*
 * Asks, by broadcast, for a shown notification identified by tag and id to be cleared; the
 * clearing itself is left to a receiver registered for that action.
 */
package cn.brivovia.modules.im.biz.notification;

import android.content.Context;
import android.content.Intent;

public class NotificationCanceller {

    /**
     * 发送清除通知的广播
     *
     * @param tag 通知的tag
     * @param id  通知的id
     */
    public static void sendCancelBroadcast(Context context, String tag, int id) {
        try {
            Intent intent = new Intent("cn.brivovia.gamemanager.im.biz.notification.receiver.IMNotificationBroadcastReceiver.CANCEL_TARGET");
            // The tag extra is omitted when tag is null, while the id is always sent. Any
            // exception is printed and swallowed, so callers get no failure signal.
            if (tag != null) {
                intent.putExtra("extra_notify_tag", tag);
            }
            intent.putExtra("extra_notify_id", id);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
