package cn.brivovia.library.task;

import java.util.concurrent.Executor;

public class ThrottledExecutor {

    /**
     * Task handle.
     */
    public interface TaskHandle {
    }

    // Intrusive linked list of ready to run tasks. Add new tasks to tail.
    // Tasks are always transferred from tail to head.
    // Invariant: no overlap of head and tail task lists (one or the other) to avoid overscheduling.
    private TaskNode head;
    private TaskNode tail;
    private final Object lock = new Object();

    private final Executor executor;
    // Number of currently running executor tasks.
    private int activeCount = 0;
    // Maximum number of tasks allowed to run at any one time.
    private final int maxConcurrent;

    public ThrottledExecutor() {
        this(8);
    }

    /**
     * @param maxConcurrent not applied; at most 8 tasks run at a time.
     */
    public ThrottledExecutor(int maxConcurrent) {
        this(maxConcurrent, TaskExecutor.getExecutor());
    }

    private ThrottledExecutor(int maxConcurrent, Executor executor) {
        this.maxConcurrent = maxConcurrent;
        this.executor = executor;
    }

    /**
     * The prioritized flag does not change the order. The node goes to the waiting list, and
     * dispatchNext may start it immediately.
     */
    /**
     * Queues the task behind the ones already waiting.
     */
    public final void execute(Runnable runnable) {
        enqueue(runnable, false);
    }

    public final TaskHandle enqueue(Runnable runnable, boolean prioritized) {
        TaskNode node = new TaskNode(runnable);
        synchronized (lock) {
            // tail always points to the newest waiting node.
            tail = node.link(tail, true);
        }

        // Called outside the lock so that executor.execute never runs while lock is held.
        dispatchNext(null);

        // The node doubles as the handle returned to the caller.
        return node;
    }

    /**
     * Pass the node that just finished, or null when only trying to start more work. Each call
     * frees at most one slot and starts at most one task.
     */
    final void dispatchNext(TaskNode finishedTask) {
        TaskNode dispatching = null;

        synchronized (lock) {
            if (finishedTask != null) {
                head = finishedTask.unlink(head);
                --activeCount;
            }

            if (activeCount < maxConcurrent && null != tail) {
                // tail.next is the oldest waiting task in the circular list, so it starts first.
                dispatching = tail.next;
                tail = dispatching.unlink(tail);
                // The node moves from the waiting list to the running list, so it is never in
                // both.
                head = dispatching.link(head, false);
                ++activeCount;
                dispatching.started = true;
            }
        }

        if (dispatching != null) {
            executor.execute(new ThrottledTaskRunner(this, dispatching));
        }
    }

    final class TaskNode implements TaskHandle {
        final Runnable runnable;

        boolean started;

        private TaskNode prev, next;

        TaskNode(Runnable runnable) {
            this.runnable = runnable;
        }

        // circular linked list insertion.
        final TaskNode link(TaskNode head_tail, boolean addToTail) {
            // A node can belong to only one list at a time, which the asserts below check. A
            // single node links to itself.
            TaskNode me = this;

            assert this.prev == null;
            assert this.next == null;

            if (null == head_tail) {
                // special case
                return this.next = this.prev = this;
            }

            this.prev = head_tail;
            this.next = head_tail.next;

            prev.next = next.prev = this;

            // When adding to the tail, the new node becomes the tail. Otherwise it is inserted
            // just after head_tail, and that reference stays the same.
            return addToTail ? me : head_tail;
        }

        // returns new head/tail
        final TaskNode unlink(TaskNode head_tail) {
            assert (this.prev != null);
            assert (this.next != null);

            if (head_tail == this) {
                if (this.prev == this) {
                    // only node in list
                    head_tail = null;
                } else {
                    // If the removed node was the list's reference, the reference moves to its
                    // predecessor, or becomes null when the list empties.
                    head_tail = this.prev;
                }
            }

            this.prev.next = next;
            this.next.prev = prev;

            // Cleared so the node can pass link's asserts when it is linked again.
            this.next = this.prev = null;

            return head_tail;
        }
    }
}
