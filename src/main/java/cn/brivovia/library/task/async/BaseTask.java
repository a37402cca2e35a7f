package cn.brivovia.library.task.async;

/**
 * A unit of work with the thread type it must run on and its queue priority.
 * {@link cn.brivovia.library.task.TaskExecutor} runs UI tasks on the main thread and the others
 * on the worker pool.
 */
public abstract class BaseTask implements Runnable {
    public String name;
    public ThreadType threadType;
    public TaskPriority priority;
    /**
     * Where the task was submitted from (debug builds only).
     */
    public String caller;

    public BaseTask(String name, ThreadType threadType, TaskPriority priority) {
        this.name = name;
        this.threadType = threadType == null ? ThreadType.OTHER : threadType;
        this.priority = priority == null ? TaskPriority.NORMAL : priority;
    }

    public BaseTask(ThreadType threadType) {
        this(null, threadType, TaskPriority.NORMAL);
    }

    public BaseTask(String name, ThreadType threadType) {
        this(name, threadType, TaskPriority.NORMAL);
    }

    public BaseTask(Class<?> owner, ThreadType threadType) {
        this(owner == null ? null : owner.getName(), threadType, TaskPriority.NORMAL);
    }

    public BaseTask(ThreadType threadType, TaskPriority priority) {
        this(null, threadType, priority);
    }

    public BaseTask(ThreadType threadType, ThreadPriority priority) {
        this(null, threadType, priority == null ? null : priority.toTaskPriority());
    }

    public BaseTask(ThreadMode mode) {
        this(null, mode == null ? null : mode.toThreadType(), TaskPriority.NORMAL);
    }

    public BaseTask(String name, ThreadMode mode) {
        this(name, mode == null ? null : mode.toThreadType(), TaskPriority.NORMAL);
    }

    public ThreadType getThreadType() {
        return threadType;
    }

    public TaskPriority getPriority() {
        return priority;
    }

    public String getName() {
        return name == null ? getClass().getName() : name;
    }

    @Override
    public String toString() {
        return getName() + "[" + threadType + "," + priority + "]";
    }
}
