/*
 * Runs SDK work on TaskPool threads. Plain tasks go straight to the NETWORK or UI pool.
 * executeWithCallback wraps the task in an AsyncWorkTask inside a one-step WorkFlow, so the
 * caller's callback runs after the task ends. Both work-task classes share the static taskCounter,
 * which gives each task a distinct name. AsyncWorkTask reports its end by calling notifyFinish
 * from the pooled thread, and that call is what lets the WorkFlow fire its finish callback.
 */
package cn.brivovia.accountsdk.app.adapter.impl;

import cn.brivovia.accountsdk.base.workflow.WorkFlow;
import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.core.config.TaskRunner;
import cn.brivovia.accountsdk.core.facade.LogManager;

import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorImpl implements TaskRunner {
    /**
     * Shared by all instances. incrementAndGet yields the names WorkTask-1, WorkTask-2 and so on,
     * with no two tasks sharing a name, even when they are built on different threads.
     */
    static AtomicInteger taskCounter = new AtomicInteger(0);

    @Override
    public void execute(Runnable task) {
        TaskPool.post(TaskMode.NETWORK, task);
    }

    @Override
    public void executeWithCallback(Runnable task, final Runnable callback) {
        // The flow holds only this one work, so its finish callback depends on that work
        // signalling its end. The callback still runs when the task throws an Exception, because
        // AsyncWorkTask catches it before calling notifyFinish.
        AsyncWorkTask wrapped = new AsyncWorkTask(task);
        WorkFlow workFlow = new WorkFlow.Builder("TaskExecutor")
                .addWork(wrapped)
                .setFinishCallback(new WorkFlow.FinishCallback() {
                    @Override
                    public void onFinish(WorkFlow workFlow) {
                        callback.run();
                    }
                }).build();
        workFlow.start();
    }

    @Override
    public void executeOnMainThread(Runnable task) {
        TaskPool.post(TaskMode.UI, task);
    }


    /**
     * 内部同步任务，在当前线程直接执行
     */
    class SyncWorkTask extends cn.brivovia.accountsdk.base.workflow.WorkTask<Void> {
        final Runnable task;

        public SyncWorkTask(Runnable task) {
            super("WorkTask-" + taskCounter.incrementAndGet());
            this.task = task;
        }

        @Override
        protected int runWork(Void aVoid) {

            try {
                task.run();
            } catch (Exception e) {
                if (LogManager.isLoggingEnabled()) {
                    LogManager.logInfo("SyncWorkTask", "run task error: ");
                    e.printStackTrace();
                }
            }
            return 0;
        }
    }

    /**
     * 内部异步任务，使用网络线程池
     */
    class AsyncWorkTask extends cn.brivovia.accountsdk.base.workflow.WorkTask<Void> {
        final Runnable task;

        public AsyncWorkTask(Runnable task) {
            super("WorkTask-" + taskCounter.incrementAndGet());
            this.task = task;
        }

        @Override
        protected int runWork(Void aVoid) {
            // runWork returns as soon as the runnable is posted, and the task runs later on the
            // NETWORK pool. Its completion is reported by the notifyFinish call below, which runs
            // after the catch.
            TaskPool.post(TaskMode.NETWORK, new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } catch (Exception e) {
                        if (LogManager.isLoggingEnabled()) {
                            LogManager.logInfo("AsyncWorkTask", "run task error: ");
                            e.printStackTrace();
                        }
                    }
                    // 通知工作流该任务已结束
                    notifyFinish();
                }
            });
            return 3;
        }
    }
}
