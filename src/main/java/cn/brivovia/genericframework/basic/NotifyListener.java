/*
 * Listener taking BizMessage; its Notification2 callback converts through FrameworkMessage.from
 * and casts the result to BizMessage.
 */
package cn.brivovia.genericframework.basic;

/**
 * 业务通知监听器，接收{@link BizMessage}
 */
public interface NotifyListener extends NotificationListener {

    void onNotify(BizMessage message);

    @Override
    default void onNotify(Notification2 notification) {
        onNotify((BizMessage) FrameworkMessage.from(notification));
    }
}
