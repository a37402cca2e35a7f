/*
 * Keeps one background thread that takes PriorityTasks from a blocking queue in the queue's order.
 * It hands each task to the shared pool while fewer than five are counted active. The count rises
 * on each hand-off and falls only when decrementActive is called from outside.
 */
package cn.brivovia.library.task.async;

import cn.brivovia.library.task.TaskExecutor;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * 所有提交的任务放入队列中，由该类进行线程调度执行
 */
public final class TaskDispatcher implements Runnable {

    //当前活跃线程数
    private int activeCount = 0;

    private static TaskDispatcher instance = null;

    public PriorityBlockingQueue<PriorityTask> queue = new PriorityBlockingQueue<PriorityTask>();

    // 开始一个任务线程
    private Thread thread = null;

    private TaskDispatcher() {
        thread = new Thread(this);
        thread.start();
    }

    public static synchronized TaskDispatcher getInstance(){
        if (null == instance){
            instance = new TaskDispatcher();
        }
        return instance;
    }


    @Override
    public final void run() {

        while (true) {
            try {
                // take blocks until a task arrives. Any exception is swallowed and the loop goes
                // on.
                PriorityTask task = this.queue.take();
                // At five or more active, the task is offered back and taken again on the next
                // pass, so it waits until the count drops.
                if (task != null) {
                    //如果活跃线程数小于5
                    if (this.activeCount < 5) {
                        TaskExecutor.getExecutor().execute(task);
                        //给活跃线程加一
                        incrementActive();
                    } else {
                        //已经达到最大线程数，则将该任务重新加入队列中
                        queue.offer(task);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private synchronized void incrementActive() {
        this.activeCount += 1;
    }

    public final synchronized void decrementActive() {
        this.activeCount -= 1;
    }
}
