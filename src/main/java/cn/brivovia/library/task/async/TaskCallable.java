package cn.brivovia.library.task.async;

/**
 * Work that returns a value, submitted through {@link cn.brivovia.library.task.TaskExecutor#submit(TaskCallable)}.
 */
public interface TaskCallable<T> {
    T call() throws Exception;
}
