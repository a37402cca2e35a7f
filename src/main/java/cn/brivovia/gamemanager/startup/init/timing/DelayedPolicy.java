package cn.brivovia.gamemanager.startup.init.timing;

import android.os.Looper;
import android.os.MessageQueue;

/**
 * On the main thread the task waits until the main looper is idle, so it does not hold up the
 * first frames; on any other thread (the flows run on a worker) it runs at once.
 */
final class DelayedPolicy implements ExecutionPolicy {
    @Override
    public final void run(final InitTask task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    task.execute();
                    return false;
                }
            });
        } else {
            task.execute();
        }
    }
}
