package cn.brivovia.library.task.flow;

import cn.brivovia.library.task.async.ResultCallback;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.task.async.Worker;

/**
 * Runs {@link #backgroundTask} on a worker thread and gives its result to {@link #callback} on
 * the main thread.
 */
public class TaskChain<T> {
    public ThreadType threadType = ThreadType.OTHER;
    public Worker<T> backgroundTask;
    public ResultCallback<T> callback;

    public FlowTask<T> build() {
        final Worker<T> worker = backgroundTask;
        final ResultCallback<T> receiver = callback;
        return new FlowTask<T>(threadType) {
            @Override
            protected T work() {
                return worker.call();
            }

            @Override
            protected void deliver(T result) {
                if (receiver != null) {
                    receiver.onResult(result);
                }
            }
        };
    }
}
