package cn.brivovia.library.task.async;

/**
 * Queue priority of a task; higher tasks leave the dispatcher's queue first.
 */
public enum TaskPriority {
    HIGHER, NORMAL, LOWER
}
