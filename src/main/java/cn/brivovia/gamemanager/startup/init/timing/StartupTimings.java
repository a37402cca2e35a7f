/*
 * Process-wide holder of startup timing values. Startup code fills it in, and it is reported once
 * through HomeLayoutReportTask. Most fields are public and written directly, while the two setters
 * keep only the first positive value. reportIfReady fires the report the first time the required
 * timings are all present.
 */
package cn.brivovia.gamemanager.startup.init.timing;

import cn.brivovia.gamemanager.startup.AppStartupState;
import cn.brivovia.gamemanager.startup.init.StartupHelper;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;

public class StartupTimings {
    private static StartupTimings instance;
    private static volatile boolean started = false;

    public long dynamicTime;
    public long frameworkDur;
    public long initStartTime;
    public long ipcConnTime;
    /**
     * ipc客户端启动耗时
     */
    public long ipcConnDur;

    public long normalInitPathDur;

    public long lowPriorityInitPathDur;
    public long delayInitPathDur;

    public long pullUpInitDur;

    public long splashTime;
    public long reSplashTime;
    public long reSplashCloseTime;
    public long homeTime;
    public long resumeTime;
    long keyInitPathDur;
    long splashCloseTime;
    public long guideFragmentTime;
    public long guideFragmentDur;
    public long startTime;
    public boolean first = false;

    public static boolean pullUpFlag = false;

    /**
     * Keeps the first positive value and ignores later calls once the value is above zero;
     * setSplashCloseTime follows the same rule.
     */
    public final void setKeyInitPathDur(long keyInitPathDur) {
        if (this.keyInitPathDur <= 0)
            this.keyInitPathDur = keyInitPathDur;
    }

    public final void setSplashCloseTime(long splashCloseTime) {
        if (this.splashCloseTime <= 0)
            this.splashCloseTime = splashCloseTime;
    }

    /**
     * Double-checked creation under the class lock yields one shared instance.
     */
    public static StartupTimings getInstance() {
        if (instance == null) {
            synchronized (StartupTimings.class) {
                if (instance == null)
                    instance = new StartupTimings();
            }
        }
        return instance;
    }

    public final void reportIfReady() {
        // Once started is set, later calls return at once.
        if (started) return;
        // Needs homeTime and delayInitPathDur, plus either the low-priority or the pull-up path
        // duration. started is set before the pull-up check, so a pull-up start without quick
        // download marks the report done without sending it.
        if (homeTime > 0 && delayInitPathDur > 0
                && (lowPriorityInitPathDur > 0 || pullUpInitDur > 0)
                ) {
            started = true;
            if (!AppStartupState.isPullUpStartUp || StartupHelper.isQuickDownload()) {

                HomeLayoutReportTask task = new HomeLayoutReportTask(this, ThreadType.NETWORK, TaskPriority.HIGHER);
                // If IPC has not connected yet, the report waits 15000 ms, which gives ipcConnTime
                // a chance to be filled before the values are read.
                if (ipcConnTime > 0) {
                    TaskExecutor.execute(task);
                } else {
                    TaskExecutor.executeDelayed(15000, (Runnable) task);
                }
            }
        }
    }
}
