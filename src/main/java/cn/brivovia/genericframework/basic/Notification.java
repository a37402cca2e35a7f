/*
 * Notification message carrying a name and a Bundle, each mirrored across many public alias fields
 * so callers can read whichever field name they use. setName and setBundle write one value into
 * every alias at once and remember it in lastName and lastBundle. normalize compares each alias by
 * reference against that remembered value to find one a caller reassigned, then spreads it to the
 * rest. The static create, make and obtain factories only call the constructors, and send builds a
 * notification and broadcasts it through the framework environment.
 */
package cn.brivovia.genericframework.basic;

import android.os.Bundle;

/**
 * 通知消息：名称加参数bundle，经Environment2广播给注册了该名称的监听器。
 * The name and the bundle are kept under each field name callers read; normalize() takes over a
 * value that a caller assigned to one of them.
 */
public class Notification {

    public String name;
    public String id;
    public String messageId;
    public String messageName;
    public String action;
    public String event;
    public String key;
    public String eventName;
    public String type;

    public Bundle bundle;
    public Bundle bundleData;
    public Bundle data;
    public Bundle params;
    public Bundle extras;
    public Bundle messageBundle;
    public Bundle messageData;

    /**
     * Last values spread by setName and setBundle; normalize uses reference inequality against
     * them to spot an alias a caller replaced.
     */
    private String lastName;
    private Bundle lastBundle;

    public Notification(String name) {
        this(name, null);
    }

    public Notification(String name, Bundle bundle) {
        setName(name);
        // A null bundle becomes an empty Bundle, so every bundle alias is non-null right after
        // construction.
        setBundle(bundle != null ? bundle : new Bundle());
    }

    private void setName(String value) {
        lastName = value;
        name = id = messageId = messageName = action = event = key = eventName = type = value;
    }

    private void setBundle(Bundle value) {
        lastBundle = value;
        bundle = bundleData = data = params = extras = messageBundle = messageData = value;
    }

    /**
     * Takes over a name or bundle that a caller assigned to one of the alias fields.
     */
    public void normalize() {
        // Scans in declaration order and takes the first alias that differs by reference. For
        // example, if a caller set event = "x" while the others still hold "a", setName("x")
        // rewrites all nine fields. If two aliases were changed, the earlier one in this list wins
        // and the other is overwritten.
        for (String s : new String[]{name, id, messageId, messageName, action, event, key, eventName, type}) {
            if (s != lastName) {
                setName(s);
                break;
            }
        }
        // Same scan for bundles; a caller who set one alias to null makes null the bundle in all
        // seven fields.
        for (Bundle b : new Bundle[]{bundle, bundleData, data, params, extras, messageBundle, messageData}) {
            if (b != lastBundle) {
                setBundle(b);
                break;
            }
        }
    }

    public static Notification create(String name) {
        return new Notification(name);
    }

    public static Notification create(String name, Bundle bundle) {
        return new Notification(name, bundle);
    }

    public static Notification make(String name) {
        return new Notification(name);
    }

    public static Notification make(String name, Bundle bundle) {
        return new Notification(name, bundle);
    }

    public static Notification obtain(String name) {
        return new Notification(name);
    }

    public static Notification obtain(String name, Bundle bundle) {
        return new Notification(name, bundle);
    }

    /**
     * 构造并立即广播一条通知
     */
    public static void send(String name, Bundle bundle) {
        Framework.getInstance().getEnvironment().sendNotification(new Notification(name, bundle));
    }

    @Override
    public String toString() {
        return "Notification{" + name + ", " + bundle + "}";
    }
}
