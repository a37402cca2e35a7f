package cn.brivovia.library.task.async;

/**
 * Runs a {@link BaseTask} where a plain Runnable is wanted (the main thread's handler).
 */
public final class TaskRunnable implements Runnable {
    private final BaseTask task;

    public TaskRunnable(BaseTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
