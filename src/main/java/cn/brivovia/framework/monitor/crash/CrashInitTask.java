/*
 * Runs once after crash setup to report how the previous run of this process ended, and then
 * uploads pending crash logs.
 */
package cn.brivovia.framework.monitor.crash;

import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.framework.monitor.crash.stat.CrashStatReporter;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class CrashInitTask extends BaseTask {

    final CrashReporter reporter;

    CrashInitTask(CrashReporter reporter, String taskName, ThreadType network) {
        super(taskName, network);
        this.reporter = reporter;
    }

    @Override
    public final void run() {
        // With no crash SDK handle nothing is reported, but uploadCrashLogs is still called, and
        // it does nothing in that case.
        if (CrashReporter.crashApi != null) {
            int lastExitState = CrashReporter.crashApi.getLastExitType();
            CrashReporter.crashApi.reportCrashStats(true);
            // 上次异常退出：5为前台，6为后台
            if (ProcessInfo.getInstance().isMainProcess()) {
                if (lastExitState == 5) {
                    CrashStatReporter.report("unexpbreakdown", "main", "fore", null);
                } else if (lastExitState == 6) {
                    CrashStatReporter.report("unexpbreakdown", "main", "back", null);
                }
            } else if (ProcessInfo.getInstance().isCoreProcess() && !CrashStatReporter.coreAnrReported
                    && (lastExitState == 5 || lastExitState == 6)) {
                // A core exit of either kind (5 or 6) is reported once, without fore/back detail.
                // It is skipped when CrashCallback.onAddCrashStats has already set coreAnrReported
                // for a core ANR.
                CrashStatReporter.report("unexpbreakdown", "core", null, null);
            }
        }
        CrashReporter.uploadCrashLogs();
    }
}
