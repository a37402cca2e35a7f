/*
 * Lets listeners receive every Notification2 as a FrameworkMessage, converting it with
 * FrameworkMessage.from before onNotify.
 */
package cn.brivovia.genericframework.basic;

/**
 * 通知监听器，接收{@link FrameworkMessage}
 */
public interface INotify extends NotificationListener {

    void onNotify(FrameworkMessage message);

    @Override
    default void onNotify(Notification2 notification) {
        onNotify(FrameworkMessage.from(notification));
    }
}
