package cn.brivovia.library.async.loader;

/**
 * Provides data off the main thread (see {@link cn.brivovia.library.task.flow.TaskFlow}).
 */
public interface DataProvider<T> {
    T provide();
}
