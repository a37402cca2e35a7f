/*
 * Starts crash monitoring in both the main and the background process. Just before
 * CrashMonitor.init, each process reports a "crashinit" stat tagged "main" or "core", so the
 * report shows which process ran the setup. The handler that runs in every process blanks the
 * http.agent system property.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import android.content.Context;

/**
 * 启动时初始化崩溃监控
 */
public final class CrashMonitorStep extends InitStep {

    private static CrashMonitorStep instance = null;

    public static CrashMonitorStep getInstance() {
        if (null == instance) {
            instance = new CrashMonitorStep();
        }
        return instance;
    }

    @Override
    protected final void handleCommon(Context context) {
        // 清空默认的http.agent
        System.setProperty("http.agent", "");
    }

    @Override
    protected final void handleMainProcess(Context context) {
        cn.brivovia.framework.monitor.crash.CrashMonitor crashMonitor = cn.brivovia.framework.monitor.crash.CrashMonitor.getInstance();
        // The report is sent before init, so it has already gone out even if init throws.
        cn.brivovia.framework.monitor.crash.report.CrashStatReporter.report("crashinit", "main", null, null);
        crashMonitor.init();
    }

    @Override
    protected final void handleBackProcess(Context context) {
        cn.brivovia.framework.monitor.crash.CrashMonitor crashMonitor = cn.brivovia.framework.monitor.crash.CrashMonitor.getInstance();
        cn.brivovia.framework.monitor.crash.report.CrashStatReporter.report("crashinit", "core", null, null);
        crashMonitor.init();
    }
}
