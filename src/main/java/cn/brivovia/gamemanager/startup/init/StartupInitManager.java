/*
 * Sets up the startup init flow and a queue of callbacks waiting for it to finish. start() puts
 * the primary, secondary and directory-cache tasks into one flow, adding DelayInitFlow as well
 * outside the main process, and passes the flow to the task executor. When the primary task
 * completes, MarkDoneCallback sets initDone and calls runPendingTasks. That call releases the
 * callbacks collected by runOrQueue.
 */
package cn.brivovia.gamemanager.startup.init;

import android.util.Log;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.gamemanager.startup.init.timing.DeferredInitCallback;
import cn.brivovia.gamemanager.startup.init.timing.InitTask;
import cn.brivovia.gamemanager.startup.init.timing.InitTaskFlow;
import cn.brivovia.library.stat.log.PrintLog;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;

import java.util.ArrayList;
import java.util.List;

public final class StartupInitManager {

    /**
     * Holds callbacks added before init finishes; runPendingTasks empties it once initDone is
     * true.
     */
    private static List<DeferredInitCallback> pendingTasks = new ArrayList<>();

    /**
     * Volatile, so a value set by the completion callback is seen by threads calling runOrQueue.
     */
    static volatile boolean initDone = false;

    static InitTask fallbackTask = new AppInitTask();

    public static void start() {
        PrimaryInitTask primary = new PrimaryInitTask();
        primary.setListener(new MarkDoneCallback());
        SecondaryInitTask secondary = new SecondaryInitTask();
        DirCache dirCache = new DirCache();

        InitTaskFlow initFlow = new InitTaskFlow("initTaskFlow");
        // Main-process tasks are added with last argument 2 and other processes with 1; only
        // non-main processes also add DelayInitFlow.
        if (ProcessInfo.getInstance().isMainProcess()) {
            initFlow.addTask(null, primary, InitTaskFlow.delayedPolicy, 5, 2);
            initFlow.addTask(null, secondary, InitTaskFlow.delayedPolicy, 5, 2);
            initFlow.addTask(null, dirCache, InitTaskFlow.delayedPolicy, 5, 2);
        } else {
            DelayInitFlow delayInitFlow = DelayInitFlow.getInstance();
            initFlow.addTask(null, primary, InitTaskFlow.delayedPolicy, 5, 1);
            initFlow.addTask(null, secondary, InitTaskFlow.delayedPolicy, 5, 1);
            initFlow.addTask(null, dirCache, InitTaskFlow.delayedPolicy, 5, 1);
            initFlow.addTask(null, delayInitFlow, InitTaskFlow.delayedPolicy, 5, 1);
        }


        TaskExecutor.execute(new DepthPathCollector(ThreadType.OTHER, TaskPriority.HIGHER, initFlow));

        DebugLog.addTask(null, new DelayedInitTask(), InitTaskFlow.delayedPolicy, 5, 2);
        DebugLog.addTask(null, new ImmediateInitTask(), InitTaskFlow.immediatePolicy, 5, 2);
        DebugLog.addTask(new StartupFinishTask());
    }

    /**
     * Set the callback to run. If the init happened, or after it happen, this callback should be run immediately.
     */
    @Deprecated
    public static void runOrQueue(DeferredInitCallback callback) {
        // Once init is done, the callback runs right away on the caller's thread instead of being
        // queued.
        if (initDone) {
            callback.onReady();
        } else {
            pendingTasks.add(callback);
        }
    }

    public static void runPendingTasks() {
        if (initDone) {
            long currentTimeMillis = System.currentTimeMillis();
            // Callbacks run in the order they were queued, then the list is cleared so none of
            // them runs twice.
            for (DeferredInitCallback callback : pendingTasks) {
                callback.onReady();
            }
            pendingTasks.clear();
            if (PrintLog.isDebug()) {
                Log.d("init_time# ", "handleKeyInitPathComplete time:" + (System.currentTimeMillis() - currentTimeMillis) + " cur_time: " + (System.currentTimeMillis() - BrivoViaClientApplication.appStartTime));
            }
        }
    }
}
