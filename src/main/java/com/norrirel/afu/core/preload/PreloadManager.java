/*
 * Installs a plugin APK as a new numbered version directory under the AFU storage area, then
 * restarts the app by killing its processes so the new version is used. Each preload call queues
 * one job on a private HandlerThread, so requests run one at a time. The job moves or copies the
 * APK, reads and checks its package info against the host, extracts native libraries, and builds
 * its class loader. On success it deletes older versions and kills processes; on failure it
 * removes the new directory and resets the state. Progress, log lines and results go to an
 * optional PreloadListener, and the last 20 log lines are kept for getLogs.
 */
package com.norrirel.afu.core.preload;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.norrirel.afu.core.AfuStorage;
import com.norrirel.afu.core.AfuMetaData;
import com.norrirel.afu.core.log.AfuLogger;
import com.norrirel.afu.core.stat.EventReporter;
import com.norrirel.afu.core.io.IoUtils2;
import com.norrirel.afu.core.util.ProcessUtils;
import com.norrirel.afu.core.upgrade.PackageChecker;
import com.norrirel.afu.core.env.PluginEnvironment;
import com.norrirel.afu.core.upgrade.VersionLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 预加载管理
 */
public class PreloadManager {

    /**
     * Static and shared by every caller; set to true only after all install steps succeed and
     * never reset here, so later preload requests skip straight to notifySuccess.
     */
    private static volatile boolean preloadCompleted; // 标记预加载是否完成

    /**
     * Created lazily by getInstance.
     */
    private static PreloadManager instance;

    /**
     * Posts the completion broadcast on the main looper while the worker goes on to kill
     * processes.
     */
    private final Handler mainHandler;
    /**
     * Every preload job runs on this single thread, so two preload calls never overlap.
     */
    private final HandlerThread workerThread;
    private final Handler workerHandler;
    private final Context appContext;
    /**
     * Holds one subdirectory per installed version, named by its integer version number, for
     * example versions/5.
     */
    private final File versionsDir;

    /**
     * Set when a job starts and cleared by notifyFailed; when a preload has already completed,
     * notifySuccess reports this value instead of the new path argument.
     */
    private volatile String currentPath;

    /**
     * Synchronized because log runs on the worker while getLogs may be called from any thread;
     * capped at 20 entries by log.
     */
    private final List<String> logMessages = Collections.synchronizedList(new ArrayList<String>());

    private PreloadListener listener;

    /**
     * Written on the worker thread and read by getState and isPreloading from other threads, hence
     * volatile.
     */
    private volatile int state = STATE_IDLE;

    /**
     * The states advance in this order during one job; STATE_LAST is passed to listeners as the
     * upper bound, so STATE_PACKAGE_CHECKED reads as step 3 of 5.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_STARTED = 1;
    public static final int STATE_APK_COPIED = 2;
    public static final int STATE_PACKAGE_CHECKED = 3;
    public static final int STATE_SO_EXTRACTED = 4;
    public static final int STATE_COMPLETE = 5 ;
    public static final int STATE_LAST = STATE_COMPLETE;

    /**
     * Double-checked lazy creation; the Context passed on the first call decides the storage base
     * directory for the whole process.
     */
    public static PreloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PreloadManager.class) {
                if (instance == null) {
                    instance = new PreloadManager(context);
                }
            }
        }
        return instance;
    }

    private PreloadManager(Context context) {
        // Only the application context is kept, so the singleton does not hold the Context it was
        // given.
        appContext = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        versionsDir = new File(AfuStorage.getAfuBaseDir(context), "versions");

        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        workerThread = new HandlerThread("afu_preload_thread");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    public void setListener(PreloadListener listener) {
        this.listener = listener;
    }

    /**
     * 是否正在进行预加载流程
     */
    public boolean isPreloading() {
        // True for states 1 to 4; false both before any job and after completion.
        return this.state > STATE_IDLE && this.state < STATE_COMPLETE;
    }

    /**
     * 预加载是否完成
     */
    public boolean isCompleted() {
        return preloadCompleted;
    }

    /**
     * 获取预加载状态
     */
    public int getState() {
        return this.state;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    /**
     * 预加载一个apk文件
     *
     * @param path apk文件路径
     */
    public void preload(final String path) {

        // Returns at once; the outcome arrives only through listener callbacks on the worker
        // thread.
        workerHandler.post(new Runnable() {

            @Override
            public void run() {

                // 如果预加载已经成功，就不需要再走预加载流程
                if (preloadCompleted) {
                    // A finished install takes effect only after a restart, so a repeated request
                    // reports success without touching the files again.
                    log("PreLoad request, preload already completed, return.");
                    notifySuccess(currentPath);
                    return;
                }

                currentPath = path;

                setState(path, STATE_STARTED);
                notifyStart(path);

                // Holds the start time here and is later overwritten with the elapsed duration.
                long totalTime = SystemClock.elapsedRealtime();
                EventReporter.report("afu_preload_start");

                // Declared outside the try so the finally block can release the lock and undo a
                // partial install.
                FileLock lock = null;
                FileOutputStream lockOutputStream = null;
                File lockFile = null;
                File versionRootDir = null;
                PluginEnvironment version = null;
                boolean moved = false;
                Throwable throwable = null;
                File apk = null;
                String upgradeVersion = null;
                try {

                    log("PreLoad request " + path);

                    apk = new File(path);
                    // Missing, directory or unreadable paths fail before any version directory is
                    // created.
                    if (!apk.exists() || !apk.isFile()) {
                        throw new FileNotFoundException(path);
                    }
                    if (!apk.canRead()) {
                        throw new SecurityException("cannot access file: " + path);
                    }

                    // check version
                    List<PluginEnvironment> versions = VersionLoader.loadVersions(versionsDir);

                    log("PreLoad exist versions count=" + versions.size());

                    // The new number is the version at index 0 plus one; for example, if that
                    // entry is version 4 the APK goes to versions/5, and with no versions it goes
                    // to versions/1.
                    int newLocalVersion;
                    if (versions.size() > 0) {
                        newLocalVersion = versions.get(0).version + 1;
                    } else {
                        newLocalVersion = 1;
                    }

                    log("PreLoad newLocalVersion=" + newLocalVersion);

                    versionRootDir = new File(versionsDir, String.valueOf(newLocalVersion));
                    // Clears leftovers of the same number from an earlier failed run; mkdirs
                    // returns false when the directory already exists, so without this the install
                    // would abort.
                    IoUtils2.delete(versionRootDir);

                    if (!versionRootDir.mkdirs()) {
                        throw new SecurityException("cannot make version dir: " + versionRootDir);
                    }

                    // 创建文件锁
                    lockFile = new File(versionRootDir, "version.lock");
                    // The lock is held for the whole install and released, with the lock file
                    // deleted, in the finally block.
                    lockOutputStream = new FileOutputStream(lockFile);
                    lock = lockOutputStream.getChannel().lock();

                    // copy apk
                    version = new PluginEnvironment(newLocalVersion, versionRootDir);

                    log("preload version = " + version);

                    long time = SystemClock.elapsedRealtime();

                    // 做一次移动文件的尝试，如果失败，再尝试进行copy
                    if (apk.renameTo(version.apkFile)
                            && version.apkFile.exists()) {
                        moved = true;
                        log("Preload apk moved.");
                    } else {
                        log("Preload apk fail to move, try copy.");
                        moved = false;
                        IoUtils2.copy(apk, version.apkFile);
                    }

                    version.copyApk();

                    time = SystemClock.elapsedRealtime() - time;
                    log("PreLoad copy apk time=" + time);
                    EventReporter.report("afu_preload_copy_apk", "time", String.valueOf(time));

                    setState(path, STATE_APK_COPIED);

                    time = SystemClock.elapsedRealtime();

                    // 加载插件包信息
                    version.initialize(appContext, PackageManager.GET_SIGNATURES | PackageManager.GET_META_DATA);

                    PackageInfo packageInfo = version.getPackageInfo();
                    PackageManager packageManager = appContext.getPackageManager();
                    String packageName = appContext.getPackageName();
                    PackageInfo hostPackageInfo = packageManager.getPackageInfo(packageName,
                            PackageManager.GET_SIGNATURES | PackageManager.GET_META_DATA);

                    // 获取插件包的版本号，主要用于数据上报
                    upgradeVersion = packageInfo.versionName;

                    final String appClsName = packageInfo.applicationInfo.className;

                    time = SystemClock.elapsedRealtime() - time;
                    log("PreLoad loadPackageInfo time=" + time + ", upgradeVersion=" + upgradeVersion + ", application_class_name=" + appClsName);
                    EventReporter.report("afu_preload_package", "time", String.valueOf(time), "upgrade_version", upgradeVersion);

                    // check version signature
                    PackageChecker packageChecker = (PackageChecker) AfuMetaData.loadMetaDataInstance(appContext, "afu_package_checker");

                    log("PreLoad check package, meta data package checker=" + packageChecker );

                    if (packageChecker == null) {
                        log("PreLoad check package, meta data package checker is null, use default." );
                        packageChecker = new PackageChecker.DefaultPackageChecker();
                    }
                    packageChecker.checkPackage(appContext, hostPackageInfo, packageInfo);

                    log("PreLoad check package ok." );

                    setState(path, STATE_PACKAGE_CHECKED);

                    time = SystemClock.elapsedRealtime();

                    // copy so file
                    File soFileDir = new File(versionRootDir, "lib/arm");
                    if (!soFileDir.mkdirs()) {
                        throw new SecurityException("cannot make so dir: " + soFileDir);
                    }
                    log("PreLoad start to extract so files...");

                    extractSoFiles(version.apkFile, soFileDir);

                    time = SystemClock.elapsedRealtime() - time;
                    log("PreLoad extractSoFiles time=" + time);
                    EventReporter.report("afu_preload_extract_so", "time", String.valueOf(time), "upgrade_version", upgradeVersion);

                    setState(path, STATE_SO_EXTRACTED);

                    log("PreLoad start to load class loader...");
                    time = SystemClock.elapsedRealtime();

                    // load class loader
                    ClassLoader parent = appContext.getClassLoader();
                    version.attachClassLoader(parent, null);

                    Class<?> newAfuApplicationCls = null;
                    // An empty application class name is only logged; the install continues with
                    // no class loaded.
                    if (TextUtils.isEmpty(appClsName)) {
                        AfuLogger.error("Application class is empty");
                    } else {
                        // load new application
                        ClassLoader classLoader = version.getClassLoader();
                        // A missing class throws here and makes the whole preload fail, so the
                        // class loader is proven usable before old versions are removed.
                        newAfuApplicationCls = (Class<?>) classLoader.loadClass(appClsName);
                    }

                    time = SystemClock.elapsedRealtime() - time;
                    log("Preload class loader, new_application_class=" + newAfuApplicationCls + ", time=" + time);
                    EventReporter.report("afu_preload_class_loader", "time", String.valueOf(time), "upgrade_version", upgradeVersion);

                    log("PreLoad start to delete old versions...");

                    // 删除旧的版本
                    if (versions.size() > 1) {
                        for (int i = 1; i < versions.size(); i++) {
                            PluginEnvironment v = versions.get(i);
                            v.delete();
                        }
                    }

                    log("PreLoad start to delete origin apk file...");

                    // 删除移动apk失败后的残留文件
                    IoUtils2.delete(apk);

                    // Set before the final state change and callback, so a listener reacting to
                    // success already sees isCompleted as true.
                    preloadCompleted = true;

                    totalTime = SystemClock.elapsedRealtime() - totalTime;
                    log("Preload complete, local version " + newLocalVersion + ", total time=" + totalTime);
                    EventReporter.report("afu_preload_success", "time", String.valueOf(totalTime), "upgrade_version", upgradeVersion);

                    setState(path, STATE_COMPLETE);

                    notifySuccess(path);
                } catch (Throwable e) {
                    throwable = rootCause(e);
                    log(throwable);
                    log("Preload failed, so sadly.................");
                } finally {
                    // The lock is released before its stream is closed, then the lock file is
                    // removed, on success and on failure alike.
                    IoUtils2.closeQuietly(lock);
                    IoUtils2.closeQuietly(lockOutputStream);
                    IoUtils2.delete(lockFile);

                    if (throwable != null) {
                        // The cached log lines are cleared, so getLogs returns nothing from the
                        // failed run.
                        logMessages.clear();

                        // Only a moved APK needs moving back; a copied APK left the original in
                        // place.
                        if (version != null && apk != null && moved) {
                            // 做一次安全的处理，如果apk已经移动，再执行任务失败，则把apk再移回去
                            AfuLogger.info("Preload failed, move the apk back to " + apk);
                            version.apkFile.renameTo(apk);
                        }

                        // 删除已安装的文件
                        IoUtils2.delete(versionRootDir);

                        EventReporter.report("afu_preload_fail",
                                "cls", throwable.getClass().getName(),
                                "msg", throwable.getMessage(),
                                "upgrade_version", upgradeVersion);
                        // notifyFailed resets state to idle and clears currentPath, so a new
                        // preload can be queued; the state reported is always STATE_STARTED.
                        notifyFailed(path, STATE_STARTED, throwable.toString());
                    }
                }

                // After a failure the job returns and the worker thread stays alive for later
                // requests.
                if (throwable != null) {
                    return;
                }

                log("Preload successfully, congratulations!!!!!!!!!!!!!!");

                // Process ids are gathered before the main process is killed.
                final int mainProcessPid = ProcessUtils.getMainProcessPid(appContext);
                List<Integer> otherProcessPids = ProcessUtils.getOtherProcessPids(appContext);
                final String completedVersion = upgradeVersion;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AfuLogger.info("Preload complete, send broadcast.");
                        AfuPreloadCompleteReceiver.sendPreloadComplete(appContext, completedVersion, mainProcessPid);
                    }
                });

                ProcessUtils.killProcess(appContext, mainProcessPid);
                AfuLogger.info("Preload, main process is gone, wait other processes to kill self...");

                // 等待其他进程退出，每次50毫秒，最多200次
                for (int i = 0; i < 200 && ProcessUtils.isAnyProcessAlive(appContext, otherProcessPids); i++) {
                    try {
                        Thread.sleep(50L);
                    } catch (InterruptedException e) {
                        AfuLogger.error(e);
                    }
                }

                // Kills whatever processes are still alive after the wait.
                ProcessUtils.killProcesses(appContext, otherProcessPids);
                AfuLogger.info("Preload, other processes are all gone...");

                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    AfuLogger.error(e);
                }

                // An optional hook named in metadata runs after the other processes are gone,
                // followed by a further one second pause.
                ProcessKillListener completeListener = (ProcessKillListener) AfuMetaData.loadMetaDataInstance(appContext, "afu_preload_complete_listener");
                AfuLogger.info("Preload, AfuPreloadCompleteListener=" + completeListener);
                if (completeListener != null) {
                    completeListener.onAllProcessesKilled(appContext);
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        AfuLogger.error(e);
                    }
                }

                AfuLogger.info("Preload finally, all done, kill my self.");
                // Ends the current process, so this job never returns normally on success.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    /**
     * Null messages are ignored; Throwables go to the error log and other messages to the info
     * log, and the text is buffered and passed to the listener.
     */
    private void log(Object message) {
        if (message != null) {
            if (message instanceof Throwable) {
                AfuLogger.error(message);
            } else {
                AfuLogger.info(message);
            }

            String content = message.toString();

            logMessages.add(content);

            // 缓存最近20行日志
            if (logMessages.size() > 20) {
                logMessages.remove(0);
            }

            // 日志回调
            PreloadListener l = listener;
            if (l != null) {
                l.onLog(content);
            }
        }
    }

    private void notifyStart(final String path) {
        PreloadListener l = listener;
        if (l != null) {
            l.onStart(path);
        }
    }

    /**
     * Stores the state before calling back, so a listener calling getState sees the new value.
     */
    private void setState(final String path, int state) {
        this.state = state;
        PreloadListener l = listener;
        if (l != null) {
            l.onStateChanged(path, state , STATE_LAST);
        }
    }

    /**
     * Resets the manager to idle before calling back.
     */
    private void notifyFailed(final String path, final int stateWhenFailed, final String message) {
        currentPath = null;
        state = STATE_IDLE;

        PreloadListener l = listener;
        if (l != null) {
            l.onFailed(path, stateWhenFailed, message);
        }
    }

    private void notifySuccess(final String path) {
        PreloadListener l = listener;
        if (l != null) {
            l.onSuccess(path);
        }
    }

    /**
     * Returns a snapshot copy, so callers can iterate it without locking while log keeps adding.
     */
    public List<String> getLogs() {
        return new ArrayList<String>(logMessages);
    }

    /**
     * Stops the worker looper; jobs posted after this are not run.
     */
    public void shutdown() {
        workerThread.quit();
    }

    /**
     * Extracts every .so file for the first supported ABI that has any, writing them flat into
     * outputDir.
     */
    private static void extractSoFiles(File srcFile, File outputDir) throws Exception {
        ZipFile zipFile = new ZipFile(srcFile);

        List<String> abiList = new ArrayList<String>();
        // SUPPORTED_ABIS is in order of device preference, so a better-matching ABI is tried
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abiList.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        } else {
            abiList.add(Build.CPU_ABI);
            abiList.add(Build.CPU_ABI2);
        }

        AfuLogger.info("extractSoFiles abiList=" + abiList);

        for (String abi : abiList) {
            // For arm64-v8a the prefix is lib/arm64-v8a/, so only entries directly or deeper under
            // that folder match.
            String dir = "lib/" + abi + "/";
            boolean find = false;
            for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                if (!entry.isDirectory()) {
                    String entryName = entry.getName();
                    if (entryName.startsWith(dir) && entryName.endsWith(".so")) {
                        find = true;
                        AfuLogger.info("extractSoFiles " + entry);
                        // Keeps only the part after the last separator, so
                        // lib/armeabi-v7a/libfoo.so is written as libfoo.so.
                        String fileName = entryName.substring(entryName.lastIndexOf(File.separator) + 1, entryName.length());
                        InputStream in = zipFile.getInputStream(entry);

                        BufferedOutputStream os = null;
                        try {
                            os = new BufferedOutputStream(new FileOutputStream(new File(outputDir, fileName)));
                            // Copies in 8 KB chunks until read returns -1.
                            byte[] buffer = new byte[1024 * 8];
                            int count;
                            while ((count = in.read(buffer)) != -1) {
                                os.write(buffer, 0, count);
                            }
                            os.flush();
                        } finally {
                            IoUtils2.closeQuietly(in);
                            IoUtils2.closeQuietly(os);
                        }
                    }
                }
            }
            // Stops after the first ABI that had at least one library; for example, with
            // preferences arm64-v8a then armeabi-v7a and an APK holding only lib/armeabi-v7a
            // files, the first pass finds nothing and the second extracts them.
            if (find) {
                break;
            }
        }
    }

    /**
     * Follows getCause to the innermost exception; a RuntimeException wrapping an IOException
     * returns the IOException, and null returns null.
     */
    private static Throwable rootCause(Throwable t) {
        if (t != null) {
            while (t.getCause() != null) {
                t = t.getCause();
            }
        }
        return t;
    }

    /**
     * Every callback is invoked on the preload worker thread, not on the main thread.
     */
    public interface PreloadListener {

        void onLog(String message);

        /**
         * lastState is always STATE_LAST.
         */
        void onStateChanged(String path, int state, int lastState);

        /**
         * stateWhenFailed is always STATE_STARTED here, whatever step actually failed.
         */
        void onFailed(String path, int stateWhenFailed, String message);

        void onStart(String path);

        void onSuccess(String path);
    }
}
