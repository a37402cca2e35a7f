/*
 * Runs posted tasks one at a time on a single named background thread, through a Handler bound to
 * that thread's Looper. start() must be called before post().
 */
package cn.brivovia.download.core;

import android.os.Handler;
import android.os.HandlerThread;

import cn.brivovia.library.stat.log.NgLog;

public class TaskQueue extends HandlerThread {

    private static final String THREAD_NAME = "cn.brivovia.download.core.TaskQueue";

    private volatile Handler handler;

    public TaskQueue() {
        super(THREAD_NAME);
    }

    @Override
    public synchronized void start() {
        // A repeat call on a live thread returns early. getLooper() waits until the Looper exists,
        // so handler is set before start returns.
        if (isAlive()) {
            return;
        }

        try {
            super.start();
            handler = new Handler(getLooper());
        } catch (IllegalThreadStateException e) {
            NgLog.error(e);
        }
    }


    /**
     * Quitting is posted, so tasks queued before it still run. After that, handler is null, and a
     * later start() throws IllegalThreadStateException, which is caught and logged.
     */
    public void stopQueue() {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    quit();
                    handler = null;
                }
            });
        }
    }

    /**
     * Tasks posted before start() or after stopQueue() are logged and never run.
     */
    public void post(Runnable r) {
        if (handler != null) {
            handler.post(r);
        } else {
            NgLog.error("please start task queue first, or task queue is stopped! task will not be executed!");
        }
    }

}
