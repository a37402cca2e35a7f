/*
 * Forwards runnables to a static ThreadDispatcher, either to its worker side or its main side.
 * While no dispatcher is set, both methods do nothing.
 */
package cn.brivovia.accountsdk.core.env;

import cn.brivovia.accountsdk.core.client.ThreadDispatcher;

/**
 * 任务调度的执行器
 */
public final class TaskRunner {

    public static ThreadDispatcher executor;

    public static void runOnBackground(Runnable runnable) {
        // A null executor drops the runnable without running or queuing it.
        if (executor != null) {
            executor.runOnWorker(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        if (executor != null) {
            executor.runOnMain(runnable);
        }
    }
}
