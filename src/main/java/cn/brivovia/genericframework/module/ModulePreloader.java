/*
 * Background thread that passes a fixed list of messages to sendMessage one at a time, in list
 * order. It sends only when ModuleManager reports no loading and CPU usage is at or below the
 * threshold, sleeps between checks, and ends once the list is empty.
 */
package cn.brivovia.genericframework.module;

import cn.brivovia.genericframework.util.CpuMonitor;
import cn.brivovia.genericframework.util.Logger;
import cn.brivovia.genericframework.basic.Environment2;

import java.util.LinkedList;
import java.util.List;

public class ModulePreloader extends Thread {

    private static final String TAG = "ModulePreloader";
    private static final long MIN_INTERVAL_MS = 500L;
    private static final float MIN_CPU_THRESHOLD = 0.4f;

    private Environment2 moduleSink;
    private ModuleManager busyChecker;

    private LinkedList<String> pendingMessages = new LinkedList<>();
    private long intervalMs;
    private float cpuThreshold;

    public ModulePreloader(Environment2 sink, ModuleManager busyChecker,
                           List<String> messages, long interval, float cpuThreshold) {
        Logger.info(TAG, String.format("ModulePreloader init, msg length=%d, " +
                "interval=%d, cpuBusyThreshold=%f", messages.size(), interval, cpuThreshold));
        this.moduleSink = sink;
        this.busyChecker = busyChecker;
        pendingMessages.addAll(messages);
        // Both settings have floors: an interval of 100 ms becomes 500 ms and a threshold of 0.2
        // becomes 0.4, while larger values pass through unchanged.
        intervalMs = Math.max(interval, MIN_INTERVAL_MS);
        this.cpuThreshold = Math.max(cpuThreshold, MIN_CPU_THRESHOLD);
    }

    @Override
    public void run() {
        while (pendingMessages.size() > 0) {
            if (!busyChecker.isAnyLoading() && CpuMonitor.getCpuUsage() <= cpuThreshold) {
                String msg = pendingMessages.getFirst();
                // The message is removed only after sendMessage returns, so an exception from it
                // ends the thread with the message still queued.
                moduleSink.sendMessage(msg);
                pendingMessages.removeFirst();
            }
            try {
                sleep(intervalMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
