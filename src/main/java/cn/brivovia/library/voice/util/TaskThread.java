/*
 * Runs posted Runnables one at a time, in posting order, on this thread. quit enqueues a plain
 * Object as an end marker, so tasks posted before it still run and then run returns.
 */
package cn.brivovia.library.voice.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class TaskThread extends Thread {

    public TaskThread() {
    }

    public TaskThread(String threadName) {
        this();
        setName(threadName);
    }

    public void quit() {
        taskQueue.add(new Object());
    }

    public void post(Runnable r) {
        taskQueue.add(r);
    }

    @Override
    public void run() {
        Object run;
        // 被中断后继续等待，直到收到非Runnable的退出标记
        while (true) {
            try {
                while ((run = taskQueue.take()) instanceof Runnable) {
                    ((Runnable)run).run();
                }
                return;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private BlockingQueue<Object> taskQueue = new LinkedBlockingQueue<Object>();
}
