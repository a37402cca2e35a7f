/*
 * Collects a plain-text memory diagnostic report for the app. getDiagnosticInfo joins, in order,
 * the current page path, system RAM figures, memory for the foreground, core and push processes,
 * the dalvik heap properties, and this runtime's own heap sizes in KB. findProcessIds supplies the
 * pids that queryProcessMemory reads, and heap properties come from getprop once and are then
 * cached in AppContext. Exceptions inside each section are logged or ignored, so a failing part
 * leaves that section empty or partial.
 */
package cn.brivovia.library.stat;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.text.TextUtils;

import cn.brivovia.library.env.AppContext;
import cn.brivovia.library.stat.log.StatLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public final class ProcessDiagnostics {

    /**
     * Slots are read by fixed position (0 foreground, 1 core, 2 push), matching the order
     * findProcessIds fills them in.
     */
    private static String buildProcessMemoryReport() {
        StringBuilder sb = new StringBuilder();
        try {
            int[] mProcessPid = findProcessIds();
            //foreground
            int[] mProcessMemoryArray = queryProcessMemory(mProcessPid[0]);
            sb.append("Foreground process: Pss-").append(mProcessMemoryArray[0]).
                    append(" SharedDirty-").append(mProcessMemoryArray[1]).
                    append(" PrivateDirty-").append(mProcessMemoryArray[2]).append('\n');

            //core
            mProcessMemoryArray = queryProcessMemory(mProcessPid[1]);
            sb.append("Core process: Pss-").append(mProcessMemoryArray[0]).
                    append(" SharedDirty-").append(mProcessMemoryArray[1]).
                    append(" PrivateDirty-").append(mProcessMemoryArray[2]).append('\n');

            //push
            mProcessMemoryArray = queryProcessMemory(mProcessPid[2]);
            sb.append("Push process: Pss-").append(mProcessMemoryArray[0]).
                    append(" SharedDirty-").append(mProcessMemoryArray[1]).
                    append(" PrivateDirty-").append(mProcessMemoryArray[2]).append('\n');
        } catch (Exception t) {
            StatLogger.error(t);
        }

        return sb.toString();
    }

    /**
     * Matches running processes by name: the package name itself, package plus ":core", and
     * package plus ":channel" for the push slot. The loop stops early once all three are found.
     */
    private static int[] findProcessIds() {
        //FOREGROND, CORE, PUSH
        int[] mProcessPid = new int[]{0, 0, 0};
        boolean foundMain = false;
        boolean foundCore = false;
        boolean foundPush = false;
        try {
            Context mContext = AppContext.getInstance().getContext();
            ActivityManager ac = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> pids = ac.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo procInfo : pids) {
                if (mContext.getPackageName().equals(procInfo.processName)) {
                    mProcessPid[0] = procInfo.pid;
                    foundMain = true;
                } else if ((mContext.getPackageName() + ":core").equals(procInfo.processName)) {
                    mProcessPid[1] = procInfo.pid;
                    foundCore = true;
                } else if ((mContext.getPackageName() + ":channel").equals(procInfo.processName)) {
                    mProcessPid[2] = procInfo.pid;
                    foundPush = true;
                }

                if (foundMain && foundCore && foundPush) {
                    break;
                }
            }
        } catch (OutOfMemoryError e) {
            if (mProcessPid[0] == 0) {
                mProcessPid[0] = -1;
            }
            if (mProcessPid[1] == 0) {
                mProcessPid[1] = -1;
            }
            if (mProcessPid[2] == 0) {
                mProcessPid[2] = -1;
            }
        } catch (Exception e) {
            if (mProcessPid[0] == 0) {
                mProcessPid[0] = -2;
            }
            if (mProcessPid[1] == 0) {
                mProcessPid[1] = -2;
            }
            if (mProcessPid[2] == 0) {
                mProcessPid[2] = -2;
            }
        }
        return mProcessPid;
    }

    private static int[] queryProcessMemory(int pid) {
        //TOTAL, SHARE, PRIVATE
        int[] memoryArray = {0, 0, 0};
        // Non-positive pids (not found, or a failure marker) skip the query and return all zeros.
        // Otherwise the three values are total PSS, shared dirty and private dirty, in KB.
        if (pid > 0) {
            Context mContext = AppContext.getInstance().getContext();
            ActivityManager ac = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            Debug.MemoryInfo[] procMem = ac.getProcessMemoryInfo(new int[]{pid});
            if (procMem.length > 0) {
                memoryArray[0] = procMem[0].getTotalPss();
                memoryArray[1] = procMem[0].getTotalSharedDirty();
                memoryArray[2] = procMem[0].getTotalPrivateDirty();
            }
        }
        return memoryArray;
    }

    /**
     * Returns the cached AppContext value when present. Otherwise it runs getprop, keeps lines
     * naming the three dalvik heap properties, each followed by a comma, and caches the result
     * only when something matched, so an empty result is retried on the next call.
     */
    private static String readHeapConfig() {
        String memInfoStr = AppContext.getInstance().getHeapConfig();
        if (TextUtils.isEmpty(memInfoStr)) {
            StringBuilder cmd = new StringBuilder();
            Process proc = null;
            BufferedReader reader = null;
            try {
                proc = new ProcessBuilder().command("getprop").redirectErrorStream(true).start();
                proc.waitFor();
                reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
                String line;
                int i = 0;
                while ((line = reader.readLine()) != null) {
                    // The counter stops appending after three matches, but the rest of the output
                    // is still read to the end.
                    if (i < 3) {
                        if (line.contains("dalvik.vm.heapgrowthlimit")) {
                            cmd.append(line).append(",");
                            i++;
                        }

                        if (line.contains("dalvik.vm.heapsize")) {
                            cmd.append(line).append(",");
                            i++;
                        }

                        if (line.contains("dalvik.vm.heapstartsize")) {
                            cmd.append(line).append(",");
                            i++;
                        }
                    }
                }
            } catch (Exception t) {
                StatLogger.error(t);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        StatLogger.warn(e);
                    }
                }
                // The child process is destroyed after its output is read or after a failure.
                if (proc != null) {
                    proc.destroy();
                }
            }

            if (cmd.length() > 0) {
                AppContext.getInstance().setHeapConfig(cmd.toString());
            }
            return cmd.toString();
        }
        return memInfoStr;
    }

    /**
     * Reports availMem and threshold in bytes plus the lowMemory flag; exceptions are ignored.
     */
    private static String buildSystemMemoryReport() {
        StringBuilder sb = new StringBuilder();
        try {
            ActivityManager.MemoryInfo mMemoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager mActivityManager = (ActivityManager) AppContext.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
            mActivityManager.getMemoryInfo(mMemoryInfo);
            sb.append("Available RAM: ").append(mMemoryInfo.availMem).append('\n');
            sb.append("Threshold RAM: ").append(mMemoryInfo.threshold).append('\n');
            sb.append("IsLowMemory: ").append(mMemoryInfo.lowMemory).append('\n');
        } catch (Exception ignored) {
        }
        return sb.toString();
    }

    public static String getDiagnosticInfo() {
        StringBuilder res = new StringBuilder();
        try {
            StringBuilder tmp = new StringBuilder();
            String path = PageTracker.getInstance().getPagePath();
            if (!TextUtils.isEmpty(path)) {
                tmp.append("Page Path: ").append(path).append('\n');
            }
            res.append(tmp.toString());
            res.append(buildSystemMemoryReport());
            // tmp is cleared so it can be reused for the process memory section.
            tmp.delete(0, tmp.length());

            String str = buildProcessMemoryReport();
            if (!TextUtils.isEmpty(str)) {
                tmp.append(str);
            }
            res.append(tmp.toString());
            // The heap property line keeps readHeapConfig's trailing comma, so it ends with ",\n".
            res.append(readHeapConfig()).append('\n');

            long cuHeapSize = Runtime.getRuntime().totalMemory();
            long maxHeapSize = Runtime.getRuntime().maxMemory();
            long freeHeapSize = Runtime.getRuntime().freeMemory();

            // Each value is divided by 1024 with integer truncation; for example, a maxMemory of
            // 268435456 bytes gives MaxHeap:262144.
            String detailRes = String.format("MaxHeap:%d,CurrentHeap:%d,FreeHeap:%d",
                    maxHeapSize / 1024,
                    cuHeapSize / 1024,
                    freeHeapSize / 1024);

            // Tags which process produced the runtime heap figures; a process that matches none of
            // the three checks gets no tag.
            if (AppContext.getInstance().isMainProcess()) {
                detailRes = detailRes + " (in ForeGround process)";
            } else if (AppContext.getInstance().isCoreProcess()) {
                detailRes = detailRes + " (in Core process)";
            } else if (AppContext.getInstance().isPushProcess()) {
                detailRes = detailRes + " (in Push process)";
            }
            res.append(detailRes).append('\n');
        } catch (Exception t) {
            StatLogger.error(t);
        }
        return res.toString();
    }
}
