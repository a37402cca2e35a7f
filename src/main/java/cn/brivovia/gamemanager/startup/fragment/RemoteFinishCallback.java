/*
 * Deferred init callback that closes the remote splash once init is ready, passing on the finish
 * flag stored at construction.
 */
package cn.brivovia.gamemanager.startup.fragment;

import cn.brivovia.gamemanager.startup.init.timing.DeferredInitCallback;

final class RemoteFinishCallback implements DeferredInitCallback {
    final RemoteSplashFragment fragment;
    final boolean finish;

    RemoteFinishCallback(RemoteSplashFragment fragment, boolean finish) {
        this.fragment = fragment;
        this.finish = finish;
    }

    @Override
    public final void onReady() {
        this.fragment.leaveSplash(this.finish);
    }
}
