package cn.brivovia.library.task.flow;

import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.thread.task.DataLoader;

/**
 * Runs {@link #task} on a thread of {@link #threadType} and gives what it loaded to
 * {@link #callback} on the main thread.
 */
public class TaskBuilder<T> {
    public ThreadType threadType = ThreadType.IO;
    public DataLoader<T> task;
    public TaskCallback<T> callback;

    public FlowTask<T> build() {
        final DataLoader<T> loader = task;
        final TaskCallback<T> receiver = callback;
        return new FlowTask<T>(threadType) {
            @Override
            protected T work() {
                return loader.load();
            }

            @Override
            protected void deliver(T result) {
                if (receiver != null) {
                    receiver.onLoaded(result);
                }
            }
        };
    }
}
