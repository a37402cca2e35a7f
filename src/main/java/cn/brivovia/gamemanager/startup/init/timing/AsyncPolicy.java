package cn.brivovia.gamemanager.startup.init.timing;

import cn.brivovia.library.task.TaskRunner;

/**
 * Hands the task to a worker thread, so the entry returns without waiting for it.
 */
final class AsyncPolicy implements ExecutionPolicy {
    @Override
    public final void run(final InitTask task) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        });
    }
}
