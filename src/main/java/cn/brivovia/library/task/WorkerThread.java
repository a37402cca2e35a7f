package cn.brivovia.library.task;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One shared background thread with a message loop; posted work runs on it in order.
 */
public final class WorkerThread {

    private static HandlerThread thread;
    private static Handler handler;

    private WorkerThread() {
    }

    /**
     * Starts the thread on first call; later calls do nothing.
     */
    public static synchronized void ensureStarted() {
        if (thread == null) {
            thread = new HandlerThread("worker-thread");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public static void post(Runnable task) {
        ensureStarted();
        handler.post(task);
    }
}
