package cn.brivovia.library.task.flow;

/**
 * Takes what a {@link TaskBuilder}'s task loaded, on the main thread.
 */
public interface TaskCallback<T> {
    void onLoaded(T data);
}
