/*
 * Reports every slow task phase and every rejection as a StatLogger warning. Each slow-phase
 * warning carries the task name and the elapsed time in milliseconds.
 */
package cn.brivovia.library.task.async;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.core.monitor.ExecutionMonitor;

/**
 * Logs slow and rejected tasks.
 */
final class DefaultExecutionMonitor implements ExecutionMonitor {
    @Override
    public void onSlowBackground(String name, long time) {
        StatLogger.warn("%s doInBackground took %d ms", name, time);
    }

    @Override
    public void onSlowExecute(String name, long time) {
        StatLogger.warn("%s execute took %d ms", name, time);
    }

    @Override
    public void onSlowPostExecute(String name, long time) {
        StatLogger.warn("%s onPostExecute took %d ms", name, time);
    }

    @Override
    public void onRejected(String queue, int size) {
        // The queue text follows a newline, so a multi-line dump is printed under the count of
        // queued tasks.
        StatLogger.warn("task rejected, %d queued:\n%s", size, queue);
    }
}
