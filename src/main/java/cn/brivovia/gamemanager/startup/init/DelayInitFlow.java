/*
 * Singleton flow of deferred startup tasks. The constructor registers six named tasks, some with
 * the delayed and some with the immediate policy of InitTaskFlow. execute runs them through the
 * base class only on its first call and times that call. markInitDone initializes DelayInitStep
 * and raises StartupHelper.delayedInitDone.
 */
package cn.brivovia.gamemanager.startup.init;

import android.util.Log;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.init.steps.DelayInitStep;
import cn.brivovia.gamemanager.startup.init.timing.InitTask;
import cn.brivovia.gamemanager.startup.init.timing.InitTaskFlow;
import cn.brivovia.gamemanager.startup.init.timing.StartupTimings;
import cn.brivovia.library.stat.log.StatLogger;

public class DelayInitFlow extends InitTaskFlow {
    /**
     * Shared static task, built before any flow instance exists.
     */
    static final InitTask delayInitPathTask = new ProcessInitTask();
    private static DelayInitFlow instance;
    /**
     * Static guard, so execute calls after the first do nothing.
     */
    private static boolean initialized = false;

    void initDelayInitStep() {
        // Lazily creates the step's shared instance before initializing it with the application.
        if (DelayInitStep.instance == null) {
            DelayInitStep.instance = new DelayInitStep();
        }
        DelayInitStep.instance.init(BrivoViaClientApplication.getUpgradedApplication());
    }

    public static DelayInitFlow getInstance() {
        if (instance == null) {
            // Double-checked creation: the lock is taken only while no instance exists yet.
            synchronized (DelayInitFlow.class) {
                if (instance == null) {
                    instance = new DelayInitFlow();
                }
            }
        }
        return instance;
    }

    private DelayInitFlow() {
        // Registration order here is the order in which the tasks are handed to the base flow.
        addTask("DelayInitPath", delayInitPathTask, InitTaskFlow.delayedPolicy, 5, 2);
        addTask("Delay_CrashWrapper", new CrashInfoTask(this), InitTaskFlow.delayedPolicy, 5, 2);
        addTask("Delay_initTmallSDK", new DelayTmallInitTask(this), InitTaskFlow.immediatePolicy, 5, 2);
        addTask("Delay_cleanVideoCache", new ClearVideoCacheTask(this), InitTaskFlow.immediatePolicy, 5, 2);
        addTask("Install_stat_correct", new UpgradeStatFlushTask(this), InitTaskFlow.immediatePolicy, 5, 2);
        addTask("account", new MarkInitDoneTask(this), InitTaskFlow.delayedPolicy, 5, 2);
    }

    /**
     * Last task of the flow: runs the deferred step and marks the delayed init as done.
     */
    final void markInitDone() {
        initDelayInitStep();
        StartupHelper.delayedInitDone = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    @Override
    public final void execute() {
        if (!initialized) {
            initialized = true;
            long currentTimeMillis = System.currentTimeMillis();
            super.execute();
            StartupTimings instance2 = StartupTimings.getInstance();
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            // Only the first positive duration is kept; a value already recorded is not
            // overwritten.
            if (instance2.delayInitPathDur <= 0) {
                instance2.delayInitPathDur = currentTimeMillis2;
            }
            StartupTimings.getInstance().reportIfReady();
            if (StatLogger.isDebugEnabled()) {
                Log.d("init_time# ", "DelayInitPath : " + (System.currentTimeMillis() - currentTimeMillis) + " cur_time:" + (System.currentTimeMillis() - BrivoViaClientApplication.appStartTime));
            }
        }
    }
}
