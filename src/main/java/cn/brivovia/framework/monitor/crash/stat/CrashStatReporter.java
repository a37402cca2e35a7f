/*
 * Sends one crash stat event per call under the ctCrash category. The event is named by type and
 * carries process, state, extra and a count; report counts a single occurrence.
 */
package cn.brivovia.framework.monitor.crash.stat;

import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;

/**
 * 上报崩溃统计：崩溃类型、进程、前后台状态及附加信息
 */
public final class CrashStatReporter {

    /**
     * 核心进程的ANR本次运行中已上报
     */
    public static volatile boolean coreAnrReported;

    private CrashStatReporter() {
    }

    public static void report(String type, String process, String state, String extra) {
        send(type, process, state, extra, 1);
    }

    /**
     * @param times 上次运行以来发生的次数
     */
    public static void reportTimes(String type, String process, String state, String extra, int times) {
        send(type, process, state, extra, times);
    }

    private static void send(String type, String process, String state, String extra, int times) {
        WaEvent event = WaEvent.create(type);
        event.addParam("process", process);
        event.addParam("state", state);
        event.addParam("extra", extra);
        // The count is sent as its decimal string, so 3 becomes "3".
        event.addParam("times", String.valueOf(times));
        WaStatUtils.sendEvent("ctCrash", event);
    }
}
