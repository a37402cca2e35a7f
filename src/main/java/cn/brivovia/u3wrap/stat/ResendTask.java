/*
 * Runs after an incomplete report is deferred. It rebuilds the event from the tracker's current
 * state and reports it with retry disabled, so this time the event is either sent or dropped.
 */
package cn.brivovia.u3wrap.stat;

import android.util.Log;

/**
 * 重新发送H5耗时日志任务
 */
final class ResendTask implements Runnable {

    final H5TimeTracker tracker;

    ResendTask(H5TimeTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        Log.i("H5TimeInfo", "Send again.");
        tracker.reportWithRetry(tracker.buildEvent(), false);
    }
}
