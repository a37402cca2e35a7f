package cn.brivovia.library.task;

import java.util.concurrent.Executor;

/**
 * Runs background work in order, one task after another, on the shared {@link WorkerThread}.
 */
public final class WorkerExecutor implements Executor {

    private static final WorkerExecutor INSTANCE = new WorkerExecutor();

    public static WorkerExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable task) {
        WorkerThread.post(task);
    }
}
