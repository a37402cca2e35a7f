/*
 * Runs 20 seconds after each Apollo load attempt and, if no result has marked the manager
 * initialized yet, posts a failed result and sets the flag itself while holding the manager's
 * lock.
 */
package cn.brivovia.u3wrap.core;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;

/**
 * UCApollo 核心初始化超时任务
 */
final class InitTimeoutTask implements Runnable {

    final ApolloManager manager;

    InitTimeoutTask(ApolloManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (!manager.initialized) {
            synchronized (manager.lock) {
                TaskExecutor.postDelayed(0L, new PostResultTask(manager, "ApolloManager[postResultForApollo]", ThreadType.UI, false));
                manager.initialized = true;
            }
        }
    }
}
