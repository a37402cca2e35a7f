package cn.brivovia.library.network.net.statistics;

import cn.brivovia.library.task.TaskRunner;

/**
 * Started with the first gathered request of the process: uploads the pending network records
 * every {@link NetworkGather#uploadIntervalSeconds} seconds.
 */
public final class StatsReporter implements Runnable {

    public StatsReporter() {
        schedule();
    }

    private void schedule() {
        long interval = Math.max(1, NetworkGather.uploadIntervalSeconds) * 1000L;
        TaskRunner.executeDelayed(interval, this);
    }

    @Override
    public void run() {
        NetworkGather.uploadRecords();
        schedule();
    }
}
