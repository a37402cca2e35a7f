/*
 * Counts down a fixed duration in whole seconds through a Handler bound to the creating thread's
 * Looper. start records the end time on the elapsedRealtime clock and schedules the first tick one
 * second later. Each tick reports the remaining time rounded to whole seconds and reschedules
 * itself 1000 ms later until none is left, then calls onFinish. cancel sets a flag and removes
 * queued ticks.
 */
package cn.brivovia.library.voice.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class TickCountdown implements Handler.Callback {

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public abstract void onStart(long millisInFuture);

    private static final int MSG_TICK = 1;
    private final long millisInFuture;
    private final long intervalMillis = 1000;

    private boolean cancelled;
    private long stopTimeMillis;

    final Handler handler = new Handler(this);

    public TickCountdown(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    @Override
    public boolean handleMessage(Message msg) {
        synchronized (this) {
            // A tick that still arrives after cancel is ignored.
            if (cancelled) {
                return false;
            }
            final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();
            // Rounds to the nearest second: with 3600 ms left, 600 > 500 so onTick gets 4000; with
            // 3400 ms left it gets 3000.
            final long last = Math.round(millisLeft % 1000);
            // 四舍五入处理
            long plus_order = 0;
            if (last > 500) {
                plus_order = 1000;
            }
            final long startTime = (millisLeft / 1000) * 1000 + plus_order;

            if (millisLeft <= 0) {
                onFinish();
            } else {
                onTick(startTime);
                handler.sendMessageDelayed(handler.obtainMessage(MSG_TICK), 1000);
            }
            return true;
        }
    }

    public void cancel() {
        cancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    public void start() {
        cancelled = false;

        // When the duration is 1000 ms or less, onFinish fires immediately and no tick message
        // is scheduled.
        if (millisInFuture <= intervalMillis) {
            onFinish();
        }
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        if (millisInFuture > intervalMillis) {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_TICK), intervalMillis);
        }
        // For durations of 1000 ms or less, onStart follows onFinish.
        onStart(millisInFuture);
    }

}
