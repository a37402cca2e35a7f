/*
 * Holds an action name and a Bundle and, when run, sends them as a notification through the
 * framework's message center; SessionStateInterceptor builds it and hands it to TaskExecutor.post.
 */
package cn.brivovia.library.network.maso;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.GenericFramework;

final class BroadcastRunnable implements Runnable {
    final Bundle bundle;
    final String action;
    final SessionStateInterceptor owner;

    BroadcastRunnable(SessionStateInterceptor owner, String action, Bundle bundle) {
        this.owner = owner;
        this.action = action;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        GenericFramework.getInstance().getMessageCenter().sendNotification(action, bundle);
    }
}
