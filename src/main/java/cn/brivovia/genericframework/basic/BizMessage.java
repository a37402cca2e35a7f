/*
 * Notification type for business messages, with named factory methods. Every static factory ends
 * in create, which builds a FrameworkMessage, so any BizMessage a factory returns is a
 * FrameworkMessage. Only the public constructors make a plain BizMessage. The factories differ
 * only in name and in whether they take a bundle; the one-argument forms give the FrameworkMessage
 * no bundle.
 */
package cn.brivovia.genericframework.basic;

import android.os.Bundle;

/**
 * 业务通知消息，由{@link NotifyListener#onNotify(BizMessage)}接收
 */
public class BizMessage extends Notification2 {

    public BizMessage(String name) {
        super(name);
    }

    public BizMessage(String name, Bundle bundle) {
        super(name, bundle);
    }

    public static BizMessage create(String name) {
        return new FrameworkMessage(name);
    }

    public static BizMessage create(String name, Bundle bundle) {
        return new FrameworkMessage(name, bundle);
    }

    public static BizMessage make(String name) {
        return create(name);
    }

    public static BizMessage make(String name, Bundle bundle) {
        return create(name, bundle);
    }

    public static BizMessage obtain(String name) {
        return create(name);
    }

    public static BizMessage obtain(String name, Bundle bundle) {
        return create(name, bundle);
    }

    public static BizMessage createEmpty(String name) {
        return create(name);
    }

    public static BizMessage createWithBundle(String name, Bundle bundle) {
        return create(name, bundle);
    }

    public static BizMessage createWithData(String name, Bundle bundle) {
        return create(name, bundle);
    }

    public static BizMessage obtainWithBundle(String name, Bundle bundle) {
        return create(name, bundle);
    }
}
