package cn.brivovia.library.task.async;

import java.util.concurrent.Callable;

/**
 * Adapts a {@link TaskCallable} to the pool's {@link Callable}.
 */
public final class CallableTask<T> implements Callable<T> {
    private final TaskCallable<T> callable;

    public CallableTask(TaskCallable<T> callable) {
        this.callable = callable;
    }

    @Override
    public T call() throws Exception {
        return callable.call();
    }
}
