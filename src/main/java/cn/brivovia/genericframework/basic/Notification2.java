/*
 * Notification subtype received by NotificationListener.onNotify(Notification2). Its constructors
 * just call Notification's. Every static factory here, whatever its name, funnels into create,
 * which builds a FrameworkMessage rather than a plain Notification2.
 */
package cn.brivovia.genericframework.basic;

import android.os.Bundle;

/**
 * 通知消息，由{@link NotificationListener#onNotify(Notification2)}接收
 */
public class Notification2 extends Notification {

    public Notification2(String name) {
        super(name);
    }

    public Notification2(String name, Bundle bundle) {
        super(name, bundle);
    }

    public static Notification2 create(String name) {
        // Returns a FrameworkMessage, not a plain Notification2; all the other factories below
        // delegate here, so changing this changes what every one of them builds.
        return new FrameworkMessage(name);
    }

    public static Notification2 create(String name, Bundle bundle) {
        return new FrameworkMessage(name, bundle);
    }

    public static Notification2 make(String name) {
        return create(name);
    }

    public static Notification2 make(String name, Bundle bundle) {
        return create(name, bundle);
    }

    public static Notification2 obtain(String name) {
        return create(name);
    }

    public static Notification2 obtain(String name, Bundle bundle) {
        return create(name, bundle);
    }

    public static Notification2 of(String name) {
        return create(name);
    }

    public static Notification2 of(String name, Bundle bundle) {
        return create(name, bundle);
    }

    public static Notification2 createEmpty(String name) {
        return create(name);
    }

    public static Notification2 createSimple(String name) {
        return create(name);
    }

    public static Notification2 createWithBundle(String name) {
        return create(name);
    }

    public static Notification2 createWithBundle(String name, Bundle bundle) {
        return create(name, bundle);
    }

    public static Notification2 createWithArgs(String name, Bundle bundle) {
        return create(name, bundle);
    }

    public static Notification2 obtainWithBundle(String name, Bundle bundle) {
        return create(name, bundle);
    }
}
