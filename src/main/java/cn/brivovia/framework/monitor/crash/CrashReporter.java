/*
 * Wraps a crash-capture SDK behind the static crashApi handle and adds this app's setup,
 * statistics and report text. init schedules a CrashInitTask on a network thread, and
 * startCrashHandling pushes the CustomInfo settings and loads the native library. The static
 * helpers forward uploads, exit and header data to the SDK, and most of them do nothing while
 * crashApi is null. The inner CrashCallback receives SDK events: it turns per-process crash counts
 * into stat events and builds the extra text attached to each crash log from AppInfoProvider
 * output and device storage figures.
 */
package cn.brivovia.framework.monitor.crash;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.framework.monitor.crash.stat.CrashStatReporter;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.SoLibFixer;

import com.uc.crashsdk.export.CrashApi;
import com.uc.crashsdk.export.CustomInfo;
import com.uc.crashsdk.export.ICrashClient;
import com.uc.crashsdk.export.VersionInfo;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import elritia.wk.R;

/**
 * 这是崩溃捕获的封装，提供崩溃捕获及上报等功能<br>
 */
public class CrashReporter {

    /**
     * Shared SDK handle, not assigned in this class; the forwarding methods check it for null
     * before each use.
     */
    public static CrashApi crashApi = null;

    /**
     * Read by CrashCallback.onGetCallbackInfo through the enclosing instance for version, channel
     * and class loader details.
     */
    public Context context;

    /**
     * The holder class creates the instance lazily on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static final class InstanceHolder {
        // One instance serves both names (CrashReporter and CrashMonitor).
        private final static CrashReporter instance = new CrashMonitor();
    }

    public static CrashReporter getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 初始化
     */
    public void init() {
        // Only schedules the work; the exit-state reporting and log upload in CrashInitTask happen
        // later on a NETWORK-type thread, so this returns immediately.
        TaskExecutor.execute(new CrashInitTask(this, "CrashWrapper", ThreadType.NETWORK));
    }

    /**
     * 崩溃SDK的应用id
     */
    public static String getAppId() {
        return "YOUR_CRASH_SDK_APP_ID";
    }

    public static String getChannelId(Context context) {
        return AppUtil.getChannelId(context);
    }

    /**
     * Sets the custom info on the crash SDK and loads its native library; does nothing before
     * crashApi is created.
     */
    public static void startCrashHandling() {
        if (crashApi != null) {
            crashApi.setCustomInfo(buildCustomInfo());
            loadCrashSo();
        }
    }

    public static CustomInfo buildCustomInfo() {
        // Created with the app id from getAppId. Stat reporting is on, the crash log file count
        // limit is 30, and uploads are capped at 5242880 bytes (5 MiB) per day.
        CustomInfo customInfo = new CustomInfo(getAppId());
        customInfo.mEnableStatReport = true;
        customInfo.mMaxCrashLogFilesCount = 30;
        customInfo.mMaxUploadBytesPerDay = 5242880L;
        return customInfo;
    }

    public static VersionInfo buildVersionInfo(final Context context) {
        VersionInfo versionInfo = new VersionInfo();
        versionInfo.mVersion = AppUtil.getVersionName(context);
        // The build id comes from the R.string.build resource and the version name from AppUtil.
        versionInfo.mBuildId = context.getString(R.string.build);
        return versionInfo;
    }

    public static boolean loadCrashSo() {
        try {
            // First tries the system library path. If that throws, the copy under
            // SoLibFixer.backupLibDir is loaded by absolute path; for example, a backup dir of /d
            // gives /d/lib/armeabi/libcrashsdk.so. crashSoLoaded is called only after a load
            // succeeds, and false is returned only when both attempts throw.
            System.loadLibrary("crashsdk");
            crashApi.crashSoLoaded();
            return true;
        } catch (Throwable e) {
            try {
                final String backupLibPath = SoLibFixer.backupLibDir;
                final String libPath = String.format("%s/lib/armeabi/libcrashsdk.so", backupLibPath);
                System.load(libPath);
                crashApi.crashSoLoaded();
                return true;
            } catch (Throwable e1) { // 其他异常， 记录到日志，不影响业务初始化
                StatLogger.error(e1);
                // 确实没有找到so
            }
        }
        return false;
    }

    /**
     * 检查并上传还未上传的崩溃日志。
     */
    public static void uploadCrashLogs() {
        if (crashApi != null) {
            crashApi.uploadCrashLogs();
        }
    }

    public static void onExit() {
        if (crashApi != null) {
            crashApi.onExit();
        }
    }

    public static void addHeaders(HashMap<String,String> map) {
        // A null or empty map is ignored; otherwise each entry is passed to the SDK as one header,
        // with key and value unchanged.
        if (crashApi != null && map != null && map.size() > 0) {
            Set<String> keySet = map.keySet();
            for (String key : keySet) {
                String value = map.get(key);
                crashApi.addHeaderInfo(key, value);
            }
        }
    }

    /**
     * SDK callback implementation; as an inner class it uses the enclosing CrashReporter's
     * context.
     */
    public final class CrashCallback implements ICrashClient {

        public CrashCallback() {
        }

        /**
         * 生成日志
         */
        @Override
        public final void onLogGenerated(File logFile, String logType) {
            // Flushes buffered stat records whenever the SDK reports a generated log with a
            // non-empty type; the log file itself is not touched.
            if (!TextUtils.isEmpty(logType)) {
                StatManager.getInstance().flush();
            }
        }

        /**
         * 生成隔离进程日志
         */
        @Override
        public final void onIsolatedProcessLogGenerated(String curProcessName, File isolatedProcessLogFile, String isolatedProcessName) {

        }

        /**
         * 子进程重启
         */
        @Override
        public final void onCrashRestarting(boolean isBrowserCrashed) {

        }

        /**
         * 添加崩溃信息
         */
        @Override
        public final void onAddCrashStats(String processName, int crashMode, int times) {
            // Zero or negative counts and unnamed processes produce no events.
            if (times <= 0 || TextUtils.isEmpty(processName)) {
                return;
            }

            // The main process is matched by the bare package name and the core process by the
            // package name plus ":core"; other processes are ignored. Main crashes keep the
            // fore/back split, while for core, modes 3 and 4 are merged and so are modes 7 and 8.
            if (processName.equals(BrivoViaClientApplication.getUpgradedApplication().getPackageName())) {
                switch (crashMode) {
                    case 3: {
                        CrashStatReporter.reportTimes("breakdown", "main", "fore", null, times);
                        break;
                    }
                    case 4: {
                        // For example, mode 4 with times 2 from the main process yields
                        // reportTimes("breakdown", "main", "back", null, 2).
                        CrashStatReporter.reportTimes("breakdown", "main", "back", null, times);
                        break;
                    }
                    case 7: {
                        CrashStatReporter.reportTimes("jnibreakdown", "main", "fore", null, times);
                        break;
                    }
                    case 8: {
                        CrashStatReporter.reportTimes("jnibreakdown", "main", "back", null, times);
                        break;
                    }
                    default: break;
                }
            } else if (processName.equals(BrivoViaClientApplication.getUpgradedApplication().getPackageName() + ":core")) {
                switch (crashMode) {
                    case 3:
                    case 4: {
                        CrashStatReporter.reportTimes("breakdown", "core", null, null, times);
                        break;
                    }
                    case 7:
                    case 8: {
                        CrashStatReporter.reportTimes("jnibreakdown", "core", null, null, times);
                        break;
                    }
                    case 10: {
                        // core进程ANR，标记已上报
                        CrashStatReporter.report("unexpbreakdown", "core", null, "anr");
                        // CrashInitTask reads this flag to avoid a second unexpbreakdown event for
                        // the core process after an ANR has already been reported.
                        CrashStatReporter.coreAnrReported = true;
                        break;
                    }
                    default: break;
                }
            }
        }

        @Override
        public final File onBeforeUploadLog(File file) {
            // The file is returned as is, so the SDK uploads the log it generated.
            return file;
        }

        @Override
        public final String onGetCallbackInfo(String s, boolean b){
            StringBuilder stringBuilder = new StringBuilder();
            try {
                // Sections are appended in a fixed order: a header with the current time, then
                // user, version, storage, snapshot and task records. Any Throwable stops the rest,
                // but the text built so far is still returned.
                stringBuilder.append("Crash Report (").append(new Date()).append(")\n\n");

                StringBuilder userInfo = new StringBuilder();
                userInfo.append("==== User Info ====\n");
                userInfo.append("UUID: ").append(AppUtil.getUuid()).append('\n');
                userInfo.append("Channel ID: ").append(AppUtil.getChannelId(CrashReporter.this.context)).append('\n');
                stringBuilder.append(userInfo).append("\n");

                StringBuilder afuInfo = new StringBuilder();
                afuInfo.append("==== AFU Info ====\n");
                afuInfo.append("Version: ").append(AppUtil.getVersionName(CrashReporter.this.context)).append('\n');
                afuInfo.append("Origin Version: ").append(AppUtil.getClientChannel()).append('\n');
                afuInfo.append("Class Loader: ").append(CrashReporter.this.context.getClassLoader()).append('\n');
                stringBuilder.append(afuInfo).append("\n");

                StringBuilder memoryInfo = new StringBuilder();
                memoryInfo.append("==== Memory Info ====\n");
                StringBuilder ss = new StringBuilder(10);
                // Both ROM figures are measured on the data partition from
                // Environment.getDataDirectory.
                ss.append("Available ROM: ").append(FileUtils2.getAvailableBytes(Environment.getDataDirectory().getPath())).append('\n');
                ss.append("Total ROM: ").append(FileUtils2.getTotalBytes(Environment.getDataDirectory().getPath())).append('\n');
                memoryInfo.append(ss.toString());
                // Any process that is not the main one is labelled Core.
                memoryInfo.append("Proccess: ").append(ProcessInfo.getInstance().isMainProcess() ? "Main" : "Core").append('\n');
                stringBuilder.append(memoryInfo.toString()).append('\n');

                String snapshot = AppInfoProvider.getSnapshot();
                if (!TextUtils.isEmpty(snapshot)) {
                    stringBuilder.append(snapshot).append('\n');
                }

                String taskRecord = AppInfoProvider.getTaskRecord();
                if (!TextUtils.isEmpty(taskRecord)) {
                    stringBuilder.append(taskRecord).append('\n');
                }
            } catch (Throwable e) {
                StatLogger.error(e);
            }

            return stringBuilder.toString();
        }
    }
}
