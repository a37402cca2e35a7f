package cn.brivovia.library.thread.task;

/**
 * Loads data off the main thread (see {@link cn.brivovia.library.task.flow.TaskBuilder}).
 */
public interface DataLoader<T> {
    T load();
}
