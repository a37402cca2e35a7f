/*
 * Works out which of the app's processes the code runs in, and finds the pid of the main process.
 * The process name is looked up once per instance and cached, trying the platform call, then
 * /proc/<pid>/cmdline, then the package name. The main and core checks compare that name with the
 * package name and its ":core" form, and getMainProcessId asks the ActivityManager when this is
 * not the main process.
 */
package cn.brivovia.library.ipc;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import cn.brivovia.library.app.Environment2;
import cn.brivovia.library.status.GlobalContext;

import java.io.FileInputStream;
import java.util.List;

/**
 * Which of the app's processes this is: the main process carries the package name, the others
 * "package:suffix" (":core" is the core process).
 */
public final class IPCProcessState {
    private static volatile IPCProcessState instance;
    private String processName;

    private IPCProcessState() {
    }

    public static IPCProcessState getInstance() {
        if (instance == null) {
            synchronized (IPCProcessState.class) {
                if (instance == null) {
                    instance = new IPCProcessState();
                }
            }
        }
        return instance;
    }

    private static Application app() {
        return GlobalContext.getInstance().getApplication();
    }

    /**
     * Synchronized so one thread fills the cache; only a non-empty name is kept, so when every
     * source fails the lookup runs again on the next call.
     */
    public synchronized String getProcessName() {
        if (TextUtils.isEmpty(processName)) {
            String name = null;
            // Application.getProcessName only exists from API 28.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                name = Application.getProcessName();
            }
            if (TextUtils.isEmpty(name)) {
                name = readCmdline();
            }
            if (TextUtils.isEmpty(name) && app() != null) {
                name = app().getPackageName();
            }
            processName = name;
        }
        return processName;
    }

    /**
     * Reads the first NUL-terminated entry of the process's command line file, which for an app
     * process is its process name; returns null on any error or an empty read.
     */
    private static String readCmdline() {
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/" + Process.myPid() + "/cmdline");
            byte[] buffer = new byte[256];
            // read returns -1 at end of file, so the loop below is skipped, end stays 0 and null
            // is returned; names longer than 256 bytes come back cut at 256.
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return end > 0 ? new String(buffer, 0, end, "UTF-8") : null;
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * With no Application, the process name is compared with itself, so isMainProcess then reports
     * true.
     */
    private String packageName() {
        Application application = app();
        return application != null ? application.getPackageName() : getProcessName();
    }

    public boolean isMainProcess() {
        return TextUtils.equals(getProcessName(), packageName());
    }

    public boolean isCoreProcess() {
        return TextUtils.equals(getProcessName(), packageName() + ":core");
    }

    /**
     * True for every process but the main one, the core process included.
     */
    public boolean isSubProcess() {
        return !isMainProcess();
    }

    /**
     * The pid of the app's main process, or -1 when it is not running.
     */
    public int getMainProcessId() {
        Application application = app();
        if (application == null) {
            return -1;
        }
        if (isMainProcess()) {
            return Process.myPid();
        }
        // Other processes are matched by exact name against the package name; -1 comes back when
        // there is no ActivityManager or no matching entry.
        ActivityManager manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (TextUtils.equals(info.processName, application.getPackageName())) {
                    return info.pid;
                }
            }
        }
        return -1;
    }

    /**
     * True while the main process runs, so messages for it can be delivered.
     */
    public boolean isAvailable() {
        return getMainProcessId() != -1;
    }

    public boolean isDebug() {
        return Environment2.isDebug();
    }
}
