package cn.brivovia.genericframework.basic;

import android.os.Bundle;

/**
 * Controller base whose message handler is named onNotify(action, args, listener).
 */
public abstract class NotificationHandler extends BaseController {

    public void onNotify(String action, Bundle args, IResultListener listener) {
        super.dispatch(action, args, listener);
    }

    @Override
    public void dispatch(String name, Bundle args, IResultListener listener) {
        onNotify(name, args, listener);
    }
}
