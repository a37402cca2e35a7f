package cn.brivovia.framework.monitor.crash.report;

/**
 * Crash stats under the package the start-up steps import; the records go through the crash stat
 * reporter.
 */
public final class CrashStatReporter {

    private CrashStatReporter() {
    }

    public static void report(String type, String process, String state, String extra) {
        cn.brivovia.framework.monitor.crash.stat.CrashStatReporter.report(type, process, state, extra);
    }

    public static void reportTimes(String type, String process, String state, String extra, int times) {
        cn.brivovia.framework.monitor.crash.stat.CrashStatReporter.reportTimes(type, process, state, extra, times);
    }
}
