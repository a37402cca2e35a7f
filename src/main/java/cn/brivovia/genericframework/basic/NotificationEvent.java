/*
 * FrameworkMessage subtype built by its own create factories; the one-argument form passes a null
 * bundle to the two-argument constructor.
 */
package cn.brivovia.genericframework.basic;

import android.os.Bundle;

/**
 * 通知消息，同{@link FrameworkMessage}
 */
public class NotificationEvent extends FrameworkMessage {

    public NotificationEvent(String name, Bundle bundle) {
        super(name, bundle);
    }

    public static NotificationEvent create(String name) {
        return new NotificationEvent(name, null);
    }

    public static NotificationEvent create(String name, Bundle bundle) {
        return new NotificationEvent(name, bundle);
    }
}
