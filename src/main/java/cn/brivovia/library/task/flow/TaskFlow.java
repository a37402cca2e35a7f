package cn.brivovia.library.task.flow;

import cn.brivovia.library.async.loader.DataProvider;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.task.async.ThreadType;

/**
 * Runs {@link #provider} on a thread of {@link #threadType} and gives the data to
 * {@link #callback} on the main thread (a failure of the provider goes to its onFailure).
 */
public class TaskFlow<T> {
    public ThreadType threadType = ThreadType.IO;
    public DataProvider<T> provider;
    public DataCallback<T> callback;

    public FlowTask<Object> build() {
        final DataProvider<T> source = provider;
        final DataCallback<T> receiver = callback;
        return new FlowTask<Object>(threadType) {
            @Override
            protected Object work() {
                try {
                    return source.provide();
                } catch (RuntimeException e) {
                    return e;
                }
            }

            @Override
            protected void deliver(Object result) {
                if (receiver == null) {
                    return;
                }
                if (result instanceof RuntimeException) {
                    receiver.onFailure("-1", ((RuntimeException) result).getMessage());
                } else {
                    receiver.onSuccess((T) result);
                }
            }
        };
    }
}
