package cn.brivovia.library.thread;

import java.util.concurrent.LinkedBlockingQueue;

import cn.brivovia.library.stat.log.NgLog;

/**
 * A thread that runs posted tasks one at a time, in the order posted. Tasks posted before the
 * thread starts are queued and run once it starts; quit() ends it after the running task.
 */
public class TaskQueueThread extends Thread {

    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    private volatile boolean quit;

    public TaskQueueThread() {
        super("TaskQueueThread");
    }

    public void post(Runnable task) {
        if (task != null) {
            queue.offer(task);
        }
    }

    public void quit() {
        quit = true;
        interrupt();
    }

    @Override
    public void run() {
        while (!quit) {
            Runnable task;
            try {
                task = queue.take();
            } catch (InterruptedException e) {
                continue;
            }
            try {
                task.run();
            } catch (Throwable t) {
                NgLog.warn(t);
            }
        }
    }
}
