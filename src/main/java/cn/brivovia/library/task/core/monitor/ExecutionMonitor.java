package cn.brivovia.library.task.core.monitor;

/**
 * Told of tasks that run too long or that the pool rejects.
 */
public interface ExecutionMonitor {
    void onSlowBackground(String name, long time);

    void onSlowExecute(String name, long time);

    void onSlowPostExecute(String name, long time);

    void onRejected(String queue, int size);
}
