/*
 * Callable that returns the manager's canDownload() result, so that check can be submitted
 * wherever a Callable is accepted.
 */
package cn.brivovia.u3wrap.core;

import java.util.concurrent.Callable;

final class ResultCallable implements Callable {
    final UCCoreWrap manager;

    ResultCallable(UCCoreWrap manager) {
        this.manager = manager;
    }

    @Override
    public final Object call() {
        return this.manager.canDownload();
    }
}
