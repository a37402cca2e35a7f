/*
 * Shuts down the app process in stages. quit finishes the given activity, sets isQuitting and
 * posts a QuitTask to the UI thread, and that task calls shutdown. shutdown ends open usage
 * records, asks chat to tear down and may upload stats. It then starts a QuitWaitTask, which waits
 * up to 500 ms for the stat service to stop before QuitRunnable calls exitProcess on the main
 * thread. exitProcess reports the move to background, notifies the exit listener, then kills the
 * process.
 */
package cn.brivovia.gamemanager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.brivovia.framework.adapter.UsageStatManager;
import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.framework.ipc.message.IPCMessageTransfer;
import cn.brivovia.framework.monitor.core.MonitorHelper;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatTracking;
import cn.brivovia.library.stat.wa.WaFlexConfig;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;

import com.wa.base.wa.WaUploader;

import cn.elravo.svg.SvgConfig;

import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

public final class QuitHelper {
    /**
     * Set by quit; exitProcess clears it just before the kill.
     */
    public static boolean isQuitting = false;
    static long startTime;
    private static Object lock = new Object();
    /**
     * Guarded by lock, so shutdown's body runs at most once per process, even if it is called
     * again or from several threads.
     */
    private static boolean quitStarted = false;

    static void exitProcess() {
        try {
            IPCMessageTransfer.sendMessage("main_pro_into_background", new Bundle());
            MonitorHelper.onBackground();
            MonitorHelper.flush();

            GenericFramework framework = GenericFramework.getInstance();
            if (framework.exitListener != null) {
                framework.exitListener.onExit();
            }
            isQuitting = false;
            SvgConfig.reset();

            if (StatLogger.isEnabled()) {
                Log.i("exit", "退出时间消耗" + (System.currentTimeMillis() - startTime));
            }
        } catch (Exception e) {
        }
        // Reached whether or not the steps above threw, since their exceptions are swallowed, so
        // the process is killed here in every case.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void quit(Activity activity) {
        startTime = System.currentTimeMillis();
        if (activity != null) {
            activity.finish();
        }

        isQuitting = true;
        TaskExecutor.executeOnUi(new QuitTask("QuitHelper[callonDestryed]", ThreadType.UI));
    }

    public static void shutdown() {
        synchronized (lock) {
            if (quitStarted) {
                return;
            }
            quitStarted = true;
        }

        UsageStatManager usageStatManager = UsageStatManager.getInstance();
        if (usageStatManager.usageRecords.size() > 0) {
            // Loops over a copy of the keys, so any change endRecording makes to usageRecords
            // cannot disturb the iteration.
            HashSet<String> hashSet = new HashSet<>(usageStatManager.usageRecords.keySet());
            Iterator<String> it = hashSet.iterator();
            while (it.hasNext()) {
                usageStatManager.endRecording(it.next());
            }
        }

        // StatStopListener counts this down when the stat service reports that it stopped;
        // QuitWaitTask waits on it.
        final CountDownLatch latch = new CountDownLatch(1);
        StatTracking.setStopListener(new StatStopListener(latch));
        try {
            GenericFramework.getInstance().getMessageBus().sendMessage("im_chat_destroy");
        } catch (Exception e) {
        }

        if (WaFlexConfig.getInstance().enabled && (ProcessInfo.getInstance().isMainProcess() || ProcessInfo.getInstance().isCoreProcess())) {
            WaUploader.upload(4);
        }
        TaskExecutor.execute(new QuitWaitTask(ThreadType.OTHER, latch));
    }
}
