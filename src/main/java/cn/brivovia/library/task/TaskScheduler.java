package cn.brivovia.library.task;

import cn.brivovia.library.task.async.BaseTask;

/**
 * Runs work on the worker pool through {@link TaskExecutor}; a {@link BaseTask} keeps its thread
 * type.
 */
public final class TaskScheduler {

    private static final TaskScheduler INSTANCE = new TaskScheduler();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        if (task instanceof BaseTask) {
            TaskExecutor.execute((BaseTask) task);
        } else {
            TaskExecutor.getExecutor().execute(task);
        }
    }
}
