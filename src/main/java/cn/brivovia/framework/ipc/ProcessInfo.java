/*
 * Finds out which of the app's processes the current one is. It matches this pid against
 * ActivityManager's running-process list, using the package name alone or with the suffix :core,
 * :channel, :octopus or :afu_preload. The type is computed once when the lazily created singleton
 * is built, and the boolean checks and getProcessName use it afterwards. Static helpers look up
 * the core or main process pid and check whether the app's task is on top. If the process list is
 * null, a stat event is submitted and the type stays -1.
 */
package cn.brivovia.framework.ipc;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;

import java.util.List;

public class ProcessInfo {
    /**
     * volatile with double-checked locking, so a thread that sees a non-null instance sees its
     * processType already set.
     */
    private static volatile ProcessInfo instance = null;

    /**
     * -1 unknown, 1 main, 2 core, 3 channel, 4 octopus, 5 afu_preload, matching the suffix checks
     * below.
     */
    private int processType = -1;

    /**
     * 初始化为空，用到的时候再生成
     */
    private String processName = "";

    public static ProcessInfo getInstance() {
        if (null == instance) {
            synchronized (ProcessInfo.class) {
                if (null == instance) {
                    ProcessInfo info = new ProcessInfo();
                    if (info.processType == -1) {
                        final String MAIN_PROCESS = BrivoViaClientApplication.getUpgradedApplication().getPackageName();                        // 主进程
                        final String CORE_PROCESS = MAIN_PROCESS + ":core";
                        final String CHANNEL_PROCESS = MAIN_PROCESS + ":channel";
                        final String OCTOPUS_PROCESS = MAIN_PROCESS + ":octopus";
                        final String AFU_PRELOAD_PROCESS = MAIN_PROCESS + ":afu_preload";
                        ActivityManager activityManager = (ActivityManager) BrivoViaClientApplication.getUpgradedApplication().getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
                        if (null != appProcessList) {
                            int ret = -1;
                            // Both the name and this pid must match. For example, with package
                            // "pkg", an entry ("pkg:channel", our pid) gives 3. If no entry
                            // matches, the type stays -1.
                            for (RunningAppProcessInfo appProcess : appProcessList) {
                                if (appProcess.processName.equals(MAIN_PROCESS) && appProcess.pid == Process.myPid()) {
                                    ret = 1;
                                    break;
                                }
                                if (appProcess.processName.equals(CORE_PROCESS) && appProcess.pid == Process.myPid()) {
                                    ret = 2;
                                    break;
                                }
                                if (appProcess.processName.equals(CHANNEL_PROCESS) && appProcess.pid == Process.myPid()) {
                                    ret = 3;
                                    break;
                                }
                                if (appProcess.processName.equals(OCTOPUS_PROCESS) && appProcess.pid == Process.myPid()) {
                                    ret = 4;
                                    break;
                                }
                                if (appProcess.processName.equals(AFU_PRELOAD_PROCESS) && appProcess.pid == Process.myPid()) {
                                    ret = 5;
                                    break;
                                }
                            }
                            info.processType = ret;
                        } else {
                            StatManager.getInstance().submit("process_infos_null```", true);
                        }
                    }
                    int processType = info.processType;
                    // Published only after processType is final, so other threads never read a
                    // half-built result.
                    instance = info;
                }
            }
        }
        return instance;
    }

    public final boolean isMainProcess() {
        return this.processType == 1;
    }

    public final boolean isCoreProcess() {
        return this.processType == 2;
    }

    public final boolean isChannelProcess() {
        return this.processType == 3;
    }

    /**
     * 判断当前进程是否为预加载的进程
     *
     * @return true 为预加载，false 为非预加载
     */
    public final boolean isAfuPreloadProcess() {
        return this.processType == 5;
    }

    public final String getProcessName() {
        // Built once from the type and cached. For type -1 nothing matches, so the name stays
        // empty and is checked again on each call.
        if (TextUtils.isEmpty(processName)) {
            if (this.isMainProcess()) {
                this.processName = BrivoViaClientApplication.getUpgradedApplication().getPackageName();
            } else if (this.isCoreProcess()) {
                this.processName = BrivoViaClientApplication.getUpgradedApplication().getPackageName() + ":core";
            } else if (this.isChannelProcess()) {
                this.processName = BrivoViaClientApplication.getUpgradedApplication().getPackageName() + ":channel";
            } else {
                // The octopus type has no public check of its own, so it is tested here by its
                // code, 4.
                boolean isOctopusProcess = this.processType == 4;
                if (isOctopusProcess) {
                    this.processName = BrivoViaClientApplication.getUpgradedApplication().getPackageName() + ":octopus";
                } else if (this.isAfuPreloadProcess()) {
                    this.processName = BrivoViaClientApplication.getUpgradedApplication().getPackageName() + ":afu_preload";
                }
            }
        }
        return this.processName;
    }

    /**
     * Static and independent of the cached type: returns the pid of the first entry named package
     * plus ":core", or -1 if none is found or the list is null.
     */
    public static int getCoreProcessPid() {
        ActivityManager activityManager = (ActivityManager) BrivoViaClientApplication.getUpgradedApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
        if (null != appProcessList) {
            for (RunningAppProcessInfo appProcess : appProcessList) {
                if (appProcess.processName.equals(BrivoViaClientApplication.getUpgradedApplication().getPackageName() + ":core")) {
                    return appProcess.pid;
                }
            }
        } else {
            StatManager.getInstance().submit("process_infos_null```", true);
        }
        return -1;
    }

    public final int getMainProcessPid() {
        int mainProcessId = -1;
        // The main process returns its own pid without querying ActivityManager.
        if (this.isMainProcess()) {
            mainProcessId = Process.myPid();
        } else {
            ActivityManager activityManager = (ActivityManager) BrivoViaClientApplication.getUpgradedApplication().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
            if (null != appProcessList) {
                for (RunningAppProcessInfo appProcess : appProcessList) {
                    // Requires an exact match on the package name, so the suffixed processes are
                    // never taken for the main one.
                    if (appProcess.processName.equals(BrivoViaClientApplication.getUpgradedApplication().getPackageName())) {
                        mainProcessId = appProcess.pid;
                        break;
                    }
                }
            } else {
                StatManager.getInstance().submit("process_infos_null```", true);
            }
        }
        return mainProcessId;
    }

    public static boolean isAppForeground() {
        try {
            ActivityManager activityManager = (ActivityManager) BrivoViaClientApplication.getUpgradedApplication().getSystemService(Context.ACTIVITY_SERVICE);
            // Only the top task is fetched; the app counts as foreground only when that task's
            // base activity belongs to this package.
            List<RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
            if (tasksInfo != null && tasksInfo.size() > 0) {
                final String packageName = BrivoViaClientApplication.getUpgradedApplication().getPackageName();
                //application is in foreground
                if (tasksInfo.get(0).baseActivity.getPackageName().equals(packageName))
                    return true;
            }
        } catch (Exception e) {
            // Any Exception or OutOfMemoryError is logged and treated as not foreground.
            StatLogger.error(e);
        } catch (OutOfMemoryError e) {
            StatLogger.error(e);
        }
        return false;
    }
}
