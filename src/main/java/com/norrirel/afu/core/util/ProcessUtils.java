/*
 * Process queries go through ActivityManager.getRunningAppProcesses, which is read fresh on each
 * call; only the current process name is cached. Names are compared with the main process name
 * from ApplicationInfo and with the process declared for the preload service. The kill helpers
 * pair with isProcessAlive and waitForProcessExit, which poll the same list until a pid
 * disappears.
 */
package com.norrirel.afu.core.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.Process;
import android.os.SystemClock;

import com.norrirel.afu.core.log.AfuLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 本应用各进程的查询与结束
 */
public final class ProcessUtils {

    private static final String PRELOAD_SERVICE = "com.norrirel.afu.core.preload.AfuPreloadService";

    /**
     * Set only after a successful lookup in the running-process list; guarded by the synchronized
     * getCurrentProcessName.
     */
    private static String currentProcessName;

    private ProcessUtils() {
    }

    public static String getProcessName(Context context) {
        return getCurrentProcessName(context);
    }

    public static synchronized String getCurrentProcessName(Context context) {
        if (currentProcessName == null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : runningProcesses(context)) {
                if (info.pid == pid) {
                    currentProcessName = info.processName;
                    break;
                }
            }
            // The fallback is returned without being cached, so the next call searches the process
            // list again.
            if (currentProcessName == null) {
                // 查不到时按主进程处理
                return context.getApplicationInfo().processName;
            }
        }
        return currentProcessName;
    }

    /**
     * 预加载服务在 AndroidManifest 中声明的进程名
     */
    public static String getPreloadProcessName(Context context) {
        try {
            // Reads the process the manifest assigns to the preload service component;
            // getServiceInfo throws when that component is not declared.
            ServiceInfo info = context.getPackageManager().getServiceInfo(new ComponentName(context, PRELOAD_SERVICE), 0);
            return info.processName;
        } catch (Exception e) {
            return context.getPackageName() + ":afu_preload";
        }
    }

    public static boolean isPreloadProcess(Context context) {
        // A failed name lookup makes the current name the main process name, so this is then false
        // unless the preload service runs in the main process.
        return getPreloadProcessName(context).equals(getCurrentProcessName(context));
    }

    public static int getMainProcessPid(Context context) {
        String mainName = context.getApplicationInfo().processName;
        for (ActivityManager.RunningAppProcessInfo info : runningProcesses(context)) {
            if (mainName.equals(info.processName)) {
                return info.pid;
            }
        }
        // -1 means the main process is not among the running processes.
        return -1;
    }

    /**
     * 除主进程和当前进程外本应用的其他进程
     */
    public static List<Integer> getOtherProcessPids(Context context) {
        List<Integer> pids = new ArrayList<>();
        String mainName = context.getApplicationInfo().processName;
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : runningProcesses(context)) {
            // Keeps processes whose names start with the package name, which covers its
            // ':'-suffixed processes, and leaves out the main process and this one.
            if (info.pid != myPid && !mainName.equals(info.processName)
                    && info.processName != null && info.processName.startsWith(context.getPackageName())) {
                pids.add(info.pid);
            }
        }
        return pids;
    }

    public static boolean isProcessRunning(Context context, String processName) {
        for (ActivityManager.RunningAppProcessInfo info : runningProcesses(context)) {
            if (info.processName != null && info.processName.equals(processName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isProcessAlive(Context context, int pid) {
        // Zero and negative pids, such as the -1 from getMainProcessPid, count as not running and
        // need no system query.
        if (pid <= 0) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : runningProcesses(context)) {
            if (info.pid == pid) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAnyProcessAlive(Context context, List<Integer> pids) {
        for (Integer pid : pids) {
            if (isProcessAlive(context, pid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 等待进程结束，最多约 20 秒
     */
    public static void waitForProcessExit(Context context, int pid) {
        // Polls every 100 ms for up to 200 rounds. Each round also reads the process list again,
        // so the real wait can run past 20 seconds.
        for (int i = 0; i < 200 && isProcessAlive(context, pid); i++) {
            SystemClock.sleep(100);
        }
        // The result is only logged, so callers that need to know must call isProcessAlive
        // themselves.
        AfuLogger.log("waitForProcessExit pid=" + pid + ", alive=" + isProcessAlive(context, pid));
    }

    public static void killProcess(Context context, int pid) {
        if (pid > 0) {
            // Non-positive pids are ignored, so passing -1 from getMainProcessPid does nothing.
            Process.killProcess(pid);
        }
    }

    public static void killProcesses(Context context, List<Integer> pids) {
        for (Integer pid : pids) {
            killProcess(context, pid);
        }
    }

    private static List<ActivityManager.RunningAppProcessInfo> runningProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager or a null list gives an empty list, and every query above then
        // finds nothing running.
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        return list == null ? new ArrayList<ActivityManager.RunningAppProcessInfo>() : list;
    }
}
