package cn.brivovia.genericframework.basic;

import android.os.Bundle;

/**
 * The form every notification takes when it is delivered, so it fits each listener type
 * (Notification, Notification2, BizMessage and FrameworkMessage listeners).
 */
public class FrameworkMessage extends BizMessage {

    public FrameworkMessage(String name) {
        super(name);
    }

    public FrameworkMessage(String name, Bundle bundle) {
        super(name, bundle);
    }

    /**
     * Returns the notification itself when it already is a FrameworkMessage, otherwise a copy
     * with its name and bundle.
     */
    public static FrameworkMessage from(Notification notification) {
        notification.normalize();
        if (notification instanceof FrameworkMessage) {
            return (FrameworkMessage) notification;
        }
        return new FrameworkMessage(notification.name, notification.bundle);
    }

    public static FrameworkMessage create(String name) {
        return new FrameworkMessage(name);
    }

    public static FrameworkMessage create(String name, Bundle bundle) {
        return new FrameworkMessage(name, bundle);
    }

    public static FrameworkMessage make(String name) {
        return create(name);
    }

    public static FrameworkMessage make(String name, Bundle bundle) {
        return create(name, bundle);
    }

    public static FrameworkMessage obtain(String name) {
        return create(name);
    }

    public static FrameworkMessage obtain(String name, Bundle bundle) {
        return create(name, bundle);
    }

    public static FrameworkMessage createWithBundle(String name, Bundle bundle) {
        return create(name, bundle);
    }
}
