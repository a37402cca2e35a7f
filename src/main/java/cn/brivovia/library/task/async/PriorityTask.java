package cn.brivovia.library.task.async;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Queue entry of {@link TaskDispatcher}: orders tasks by priority, then by submission order, and
 * frees the dispatcher's slot when the task ends.
 */
public final class PriorityTask implements Runnable, Comparable<PriorityTask> {
    private static final AtomicLong SEQUENCE = new AtomicLong();
    final BaseTask task;
    private final long sequence = SEQUENCE.getAndIncrement();

    public PriorityTask(BaseTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            TaskDispatcher.getInstance().decrementActive();
        }
    }

    @Override
    public int compareTo(PriorityTask other) {
        int diff = task.priority.ordinal() - other.task.priority.ordinal();
        if (diff != 0) {
            return diff;
        }
        return sequence < other.sequence ? -1 : (sequence == other.sequence ? 0 : 1);
    }

    @Override
    public String toString() {
        return task.toString();
    }
}
