package cn.brivovia.library.task.async;

/**
 * Background work of a {@link cn.brivovia.library.task.flow.TaskChain}; its result goes to the
 * chain's {@link ResultCallback} on the main thread.
 */
public interface Worker<T> {
    T call();
}
