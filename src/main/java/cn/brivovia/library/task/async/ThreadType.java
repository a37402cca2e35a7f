package cn.brivovia.library.task.async;

/**
 * The thread a task asks to run on: UI is the main thread, the others run on the worker pool.
 */
public enum ThreadType {
    UI, IO, NETWORK, OTHER, BACKGROUND, IPC
}
