/*
 * Observer on a pre-work's proxy. previous is the work that waits and current is the pre-work
 * being watched. When current completes it is removed from the waiting work's preWorks, and the
 * removal that empties the list re-runs that work if it was parked.
 */
package cn.brivovia.accountsdk.base.work;

import android.util.Log;

/**
 * 前置任务完成回调
 */
final class PreWorkDoneCallback extends WorkCallback {
    final Work previous;
    final Work current;
    final WorkFlow.Builder builder;

    PreWorkDoneCallback(WorkFlow.Builder builder, Work previous, Work current) {
        this.builder = builder;
        this.previous = previous;
        this.current = current;
    }

    @Override
    public final void onDone() {
        Work pre = previous;
        Work cur = current;
        if (!pre.isDone() && cur != null) {
            if (pre.debug) {
                Log.d(pre.getName(), "Pre-Work done:" + cur.getName());
            }
            boolean triggerDone = false;
            synchronized (pre) {
                // Removal and the emptiness check happen under the waiting work's lock, so only
                // one of several pre-works finishing together triggers the re-run.
                if (pre.preWorks.remove(cur) && pre.preWorks.isEmpty() && pre.waiting) {
                    triggerDone = true;
                }
            }
            if (triggerDone) {
                if (pre.debug) {
                    Log.d(pre.getName(), "All Pre-Work done");
                }
                if (pre.flow != null) {
                    pre.flow.run(pre);
                }
            }
        }
    }
}
