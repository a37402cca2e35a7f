package cn.brivovia.library.task.async;

/**
 * Runs one task of a serial executor and then starts the next one queued.
 */
final class SerialRunnable implements Runnable {
    private final AsyncTask2.SerialExecutor2 executor;
    private final Runnable runnable;

    SerialRunnable(AsyncTask2.SerialExecutor2 executor, Runnable runnable) {
        this.executor = executor;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } finally {
            executor.scheduleNext();
        }
    }
}
