/*
 * Declares the message and notification operations of the framework environment, implemented by
 * Environment2. sendMessageSync returns the handler's Bundle; the other two sends return nothing
 * and pass results to the listener.
 */
package cn.brivovia.genericframework.basic;

import android.os.Bundle;

/**
 * 运行时环境：消息、通知的收发。{@link Environment2}是其实现。
 */
public interface Environment {

    void sendMessage(String messageName, Bundle args);

    void sendMessageForResult(String messageName, Bundle args, IResultListener listener);

    Bundle sendMessageSync(String messageName, Bundle args);

    void sendNotification(Notification notification);

    void registerNotification(String notificationName, NotificationListener listener);

    void unregisterNotification(String notificationName, NotificationListener listener);
}
