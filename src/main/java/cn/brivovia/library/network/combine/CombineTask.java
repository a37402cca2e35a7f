/*
 * Holds the arguments of one combine call and replays it when run; CombineHelper posts it to the
 * UI thread when invoked from any other thread.
 */
package cn.brivovia.library.network.combine;

import java.util.List;

final class CombineTask implements Runnable {

    final ResultCallback callback;
    final boolean failTermination;
    final List requestsOrCalls;

    CombineTask(ResultCallback callback, boolean failTermination, List requestsOrCalls) {
        this.callback = callback;
        this.failTermination = failTermination;
        this.requestsOrCalls = requestsOrCalls;
    }

    @Override
    public void run() {
        CombineHelper.combine(callback, failTermination, requestsOrCalls);
    }

}
