package cn.brivovia.library.task.async;

/**
 * Takes the result of background work on the main thread.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
