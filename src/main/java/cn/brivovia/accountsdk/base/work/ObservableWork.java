/*
 * Proxy created by WorkFlow.Builder.thenAll for each pre-work, forwarding its state and routing
 * methods to the wrapped work. The wrapped work's delegate points here, so its completion arrives
 * in onWorkDone, which notifies registered WorkCallbacks and then finishes the wrapped work's
 * result dispatch.
 */
package cn.brivovia.accountsdk.base.work;

import android.util.Log;

/**
 * 可监听的任务，是某个任务的代理
 */
final class ObservableWork<T> extends Work<T> {

    final WorkObservable<T> observable = new WorkObservable<>();

    private final Work<T> inner;

    public ObservableWork(Work<T> inner) {
        super("");
        this.inner = inner;
    }

    @Override
    public final int process(T arg) {
        return inner.process(arg);
    }

    @Override
    public final String getName() {
        return inner.getName();
    }

    @Override
    final Executable getRunNext() {
        return inner.getRunNext();
    }

    @Override
    public final Executable getNext() {
        return inner.getNext();
    }

    @Override
    public final boolean isDone() {
        return inner.isDone();
    }

    @Override
    final void dispatchResult(WorkFlow flow, int r) {
        inner.dispatchResult(flow, r);
    }

    /**
     * Observers are unregistered whether or not they were notified, so each registration fires at
     * most once per proxy.
     */
    @Override
    public final void onWorkDone(int r) {
        // r = 1且下一步为手动中断时，不通知依赖它的任务
        if (r != 1 || !(inner.getNext() instanceof WorkFlow.StopWork)) {
            observable.dispatch(null);
        }
        observable.unregisterAll();
        // The done check turns a repeated call into a no-op. Done is set before super.onWorkDone,
        // so the forwarded dispatchResult skips its own done and cost bookkeeping and only routes
        // onward.
        if (!inner.isDone()) {
            inner.setDone(true);
            if (debug) {
                Log.d(inner.getName(), "Observable work call onWorkDone");
            }
            super.onWorkDone(r);
        }
    }

    @Override
    final synchronized void setDone(boolean done) {
        inner.setDone(done);
    }

    @Override
    final synchronized long computeCostTime() {
        return inner.computeCostTime();
    }

    @Override
    public final long getCostTime() {
        return inner.getCostTime();
    }

    @Override
    final synchronized boolean isContinued() {
        return inner.isContinued();
    }

    @Override
    final synchronized void setContinued(boolean continued) {
        inner.setContinued(continued);
    }
}
