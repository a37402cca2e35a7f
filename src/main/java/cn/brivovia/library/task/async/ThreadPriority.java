package cn.brivovia.library.task.async;

/**
 * The older name of {@link TaskPriority}; each value maps to the task priority of the same name.
 */
public enum ThreadPriority {
    HIGHER, NORMAL, LOWER;

    public TaskPriority toTaskPriority() {
        return TaskPriority.valueOf(name());
    }
}
