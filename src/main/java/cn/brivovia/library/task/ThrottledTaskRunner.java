package cn.brivovia.library.task;

/**
 * Runs one node of a {@link ThrottledExecutor} and then lets the executor start the next.
 */
final class ThrottledTaskRunner implements Runnable {
    private final ThrottledExecutor owner;
    private final ThrottledExecutor.TaskNode node;

    ThrottledTaskRunner(ThrottledExecutor owner, ThrottledExecutor.TaskNode node) {
        this.owner = owner;
        this.node = node;
    }

    @Override
    public void run() {
        try {
            node.runnable.run();
        } finally {
            owner.dispatchNext(node);
        }
    }
}
