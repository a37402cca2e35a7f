/*
 * Init task that adds three sections to the crash report header when CrashMonitor holds a crash
 * API. The sections are package info, device info, and the version and build sequence of the
 * wrapped web core's SDK and core. Each banner line is added just before its section, so the
 * sections read in order. With no crash API, nothing is added.
 */
package cn.brivovia.gamemanager.startup.init;

import cn.brivovia.framework.monitor.crash.CrashMonitor;
import cn.brivovia.framework.monitor.crash.MonitorInfo;
import cn.brivovia.gamemanager.startup.init.timing.InitTask;
import cn.brivovia.u3wrap.core.UCCoreWrap;

import com.uc.crashsdk.export.CrashApi;

final class CrashInfoTask implements InitTask {
    final DelayInitFlow initFlow;

    CrashInfoTask(DelayInitFlow delayInitFlow) {
        this.initFlow = delayInitFlow;
    }

    @Override
    public final void execute() {
        CrashMonitor crashMonitor = CrashMonitor.getInstance();
        if (CrashMonitor.crashApi != null) {
            CrashMonitor.crashApi.addHeaderInfo("======================  Package Info  ======================", "\n");
            CrashMonitor.appendInfo(MonitorInfo.buildPackageInfo(crashMonitor.context));
            CrashMonitor.crashApi.addHeaderInfo("======================  Device Info  ======================", "\n");
            CrashMonitor.appendInfo(MonitorInfo.buildDeviceInfo(crashMonitor.context));
            CrashMonitor.crashApi.addHeaderInfo("======================  u3core Info  ======================", "\n");
            CrashApi crashApi = CrashMonitor.crashApi;
            UCCoreWrap.getInstance();
            // Four lines joined by newlines, the last without one.
            StringBuilder sb = new StringBuilder();
            sb.append("sdk version: ").append(UCCoreWrap.getVersionName()).append("\n");
            sb.append("sdk buildseq: ").append(UCCoreWrap.getBuildTime()).append("\n");
            sb.append("core version: ").append(UCCoreWrap.getCoreVersion()).append("\n");
            sb.append("core buildseq: ").append(UCCoreWrap.getCoreTime());
            crashApi.addHeaderInfo(sb.toString(), "\n");
        }
    }
}
