package cn.brivovia.gamemanager.startup.init.timing;

/**
 * Runs the task at once, on the thread the entry runs on.
 */
final class NormalPolicy implements ExecutionPolicy {
    @Override
    public final void run(InitTask task) {
        task.execute();
    }
}
