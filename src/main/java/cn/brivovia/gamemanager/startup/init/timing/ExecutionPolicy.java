package cn.brivovia.gamemanager.startup.init.timing;

/**
 * How an entry runs its task once the flow has dispatched the entry (on the flow's thread for run
 * mode 2, on an executor or the task queue for run mode 1).
 */
public interface ExecutionPolicy {
    void run(InitTask task);
}
