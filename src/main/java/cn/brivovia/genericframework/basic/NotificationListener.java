package cn.brivovia.genericframework.basic;

/**
 * 通知消息监听器，通过Environment2.registerNotification注册。
 * A listener overrides the onNotify form for the notification type it reads.
 */
public interface NotificationListener {

    default void onNotify(Notification2 notification) {
        onNotify((Notification) notification);
    }

    default void onNotify(Notification notification) {
    }
}
