package cn.brivovia.framework.monitor.core;

import cn.brivovia.library.stat.UsageStatManager;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * What the monitors do when the app leaves: the app's usage time is closed as for a move to the
 * background, and the queued stat lines are written to storage so that they survive the process.
 */
public final class MonitorHelper {

    private MonitorHelper() {
    }

    public static void onBackground() {
        UsageStatManager.getInstance().onAppBackground();
    }

    public static void flush() {
        StatManager.getInstance().flush();
    }
}
