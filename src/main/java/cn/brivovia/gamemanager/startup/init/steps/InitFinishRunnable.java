/*
 * Completes IPC initialization: marks the flow initialized, flushes its pending work and announces
 * on_init_finish. It then detaches the connect listener from the client so the client no longer
 * holds this callback.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;

final class InitFinishRunnable implements Runnable {
    final InitFinishCallback callback;

    InitFinishRunnable(InitFinishCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        InitFinishCallback callback = this.callback;
        callback.flow.initialized = true;
        callback.flow.flushPending();
        GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.make("on_init_finish", null));
        callback.pendingRequest.connectListener = null;
    }
}
