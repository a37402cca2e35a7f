/*
 * Runs junk cleaning through the shield SDK in two ways: a queued service pass over a selected
 * CleanData tree, and a synchronous scan-then-clean in cleanNow. startClean admits a task only
 * when none is pending and a minute has passed since the last one ended. It stores the task in the
 * shared static state and starts this IntentService under a wake lock. onHandleIntent reads that
 * task, gathers its items into per-kind lists through a CleanCallback, and cleans each non-empty
 * kind; every exit ends the clean and releases the wake lock. cleanNow does not use that state: it
 * serialises callers with the class lock and the volatile cleaning flag, and both paths may also
 * delete the app's own configured folders and report storage before and after.
 */
package cn.brivovia.library.moneyshield.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.content.WakefulBroadcastReceiver;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.moneyshield.model.AppJunkItem;
import cn.brivovia.library.moneyshield.model.CleanData;
import cn.brivovia.library.moneyshield.model.CleanTree;
import cn.brivovia.library.moneyshield.model.ScanResult;
import cn.brivovia.library.moneyshield.util.CleanReporter;
import cn.brivovia.library.moneyshield.util.SizeFormatter;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.StorageUtil;

import com.ali.money.shield.sdk.cleaner.app.AppCleanManager;
import com.ali.money.shield.sdk.cleaner.app.AppInfo;
import com.ali.money.shield.sdk.cleaner.cleaner.ScanExecutor;
import com.ali.money.shield.sdk.cleaner.core.JunkCleaner;
import com.ali.money.shield.sdk.cleaner.core.JunkData;
import com.ali.money.shield.sdk.cleaner.provider.CleanerDataManager;
import com.ali.money.shield.sdk.cleaner.provider.PkgJunkInfo;

import java.util.ArrayList;
import java.util.List;

public class ClearService extends IntentService {

    public static int threadCount = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 4 : 6;
    public static int jobFlags;
    public static int jobFlagsMask;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            jobFlags = 29;
        } else {
            jobFlags = 31;
        }

        jobFlagsMask = jobFlags & (~0x1);
    }

    /**
     * Shared record of the service path: whether a task is queued or running, the task itself, the
     * result bits of the latest clean (ORed together for ends less than a minute apart), and the
     * uptime at which the last clean ended. All access goes through synchronized blocks on the
     * single instance state.
     */
    private static final class CleanState {
        boolean pending;
        CleanData task;
        int resultFlags;
        long lastTime;

        /**
         * True once at least 60,000 ms of uptime have passed since lastTime; an end at 100,000 ms
         * blocks new cleans until 160,000 ms. lastTime starts at zero, so the first check passes
         * once the device has been up a minute. Callers hold the state lock.
         */
        public static boolean isCooldownOver() {
            return SystemClock.uptimeMillis() - state.lastTime >= 60 * 1000L;
        }
    }

    private static final CleanState state = new CleanState();

    /**
     * Checks and claims the single slot under one lock, so two callers cannot both be admitted. It
     * returns false while a task is pending or the cooldown runs; otherwise it marks the slot
     * pending, stores the task and calls its beginClean.
     */
    private static boolean tryBeginClean(CleanData task) {
        synchronized (state) {
            if (isPending() || !isCleanAllowed())
                return false;

            state.pending = true;
            state.task = task;
            task.beginClean();
            return true;
        }
    }

    /**
     * Result bits replace the stored ones when the previous end was over a minute ago, and are
     * ORed in otherwise; an end with 0x2 and another with 0x8 less than a minute later leave 0x0A.
     * lastTime is stamped only after that check, so the check compares against the previous end.
     */
    private static void endClean(int resultFlags) {
        synchronized (state) {
            if (CleanState.isCooldownOver())
                state.resultFlags = resultFlags;
            else
                state.resultFlags |= resultFlags;

            state.lastTime = SystemClock.uptimeMillis();
            state.pending = false;
            state.task = null;
        }
    }

    private static boolean isPending() {
        synchronized (state) {
            return state.pending;
        }
    }

    /**
     * Reports only the cooldown, not whether a task is pending.
     */
    public static boolean isCleanAllowed() {
        synchronized (state) {
            return CleanState.isCooldownOver();
        }
    }

    /**
     * A rejected task is dropped without notice and its beginClean is not called.
     * startWakefulService holds a wake lock until onHandleIntent calls completeWakefulIntent.
     */
    public static void startClean(Context context, CleanData task) {
        if (tryBeginClean(task))
            WakefulBroadcastReceiver.startWakefulService(context, new Intent(context, ClearService.class));
    }

    /**
     * The name is given to IntentService's worker thread.
     */
    public ClearService() {
        super("AliCleanerService");
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs on IntentService's single worker thread, one intent at a time, and takes the task that
     * tryBeginClean stored.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        int resultFlags = 0;

        try {
            CleanData task = state.task;

            // With no stored task there is nothing to clean: the slot is released with no result
            // bits and the wake lock is freed.
            if (task == null) {
                endClean(0);
                WakefulBroadcastReceiver.completeWakefulIntent(intent);
                return;
            }

            Context context = getApplicationContext();

            // Free space in MB before cleaning, later compared with the value after cleaning.
            long availableBefore = StorageUtil.getAvailableStorageSizeMb(context);


            long caches = 0;
            List<CleanTree.CleanGroup> groups = task.tree.getGroups();
            if (groups != null && !groups.isEmpty()) {
                for (CleanTree.CleanGroup item : groups) {
                    // Only AppJunkItem groups count, and the group named 内存加速 is skipped, so its
                    // size stays out of the cache total.
                    if (item instanceof AppJunkItem && !"内存加速".equals(((AppJunkItem) item).name)) {
                        caches += ((AppJunkItem) item).getCacheSize();
                    }
                }
            }
            // Integer division truncates to whole MB: 5,000,000 bytes become 4882 KB and then 4
            // MB.
            caches = caches / 1024 / 1024;

            // Same walk as the cache loop, summing data sizes instead, also in whole MB.
            long appData = 0;
            List<CleanTree.CleanGroup> appDataGroups = task.tree.getGroups();
            if (appDataGroups != null && !appDataGroups.isEmpty()) {
                for (CleanTree.CleanGroup item : appDataGroups) {
                    if (item instanceof AppJunkItem && !"内存加速".equals(((AppJunkItem) item).name)) {
                        appData += ((AppJunkItem) item).getDataSize();
                    }
                }
            }
            appData = appData / 1024 / 1024;

            StatLogger.log("Shield### 全量清理开始， 扫描垃圾：" + caches + "M" + " 可用空间：" + availableBefore + "M");

            final List cacheItems = new ArrayList<>();
            final List<PkgJunkInfo> pkgJunkItems = new ArrayList<>();
            final List<AppInfo> appInfos = new ArrayList<>();
            final List<JunkData.JunkFile> apkJunkFiles = new ArrayList<>();
            final List<JunkData.JunkFile> residualFiles = new ArrayList<>();
            final CleanReporter.CleanCounter counter = new CleanReporter.CleanCounter();

            // After task.accept has run with this callback, each list that is non-empty switches
            // on one clean step below.
            CleanCallback callback = new CleanCallback(cacheItems, counter, pkgJunkItems, appInfos, apkJunkFiles, residualFiles);
            task.accept(callback);

            // Each kind sets its own result bit: 0x1 memory, 0x2 cache, 0x4 package junk, 0x8 APK
            // files, 0x10 residual files. Cache plus APK files gives 0x0A.
            if (!appInfos.isEmpty()) {
                resultFlags |= 0x1;
                AppCleanManager.cleanMemory(context, appInfos);
            }

            // The list only decides whether the call runs; clearAllCacheData takes the context
            // alone, not the listed items.
            if (!cacheItems.isEmpty()) {
                resultFlags |= 0x2;
                AppCleanManager.clearAllCacheData(context);
            }

            if (!pkgJunkItems.isEmpty()) {
                resultFlags |= 0x4;
                // The cast relies on pkgJunkItems being the ArrayList created above.
                CleanerDataManager.getInstance(context).clearPkgJunkInfo((ArrayList<PkgJunkInfo>) pkgJunkItems);
            }

            // Created lazily and shared by the APK and residual steps, so at most one JunkCleaner
            // is built.
            JunkCleaner cleaner = null;

            if (!apkJunkFiles.isEmpty()) {
                resultFlags |= 0x8;
                cleaner = new JunkCleaner(context);
                cleaner.cleanJunkList(apkJunkFiles);
            }

            if (!residualFiles.isEmpty()) {
                resultFlags |= 0x10;
                if (null == cleaner)
                    cleaner = new JunkCleaner(context);

                cleaner.cleanJunkList(residualFiles);
            }

            // 清理九游自身的垃圾
            if (DynamicConfig.getInstance().getBoolean("qd_clean_ng_switch")) {
                // Runs only when qd_clean_ng_switch is on. cleanSizes is null when no folders are
                // configured, and reportClean skips null too.
                SelfClearUtil util = SelfClearUtil.getInstance(BrivoViaClientApplication.getUpgradedApplication());
                SelfClearUtil.CleanSizes cleanSizes = util.measureAndClear();
                SelfClearUtil.reportClean(cleanSizes, "clean_page");
                if (cleanSizes != null) {
                    StatLogger.log("Shield### 清理九游自身的目录，私有目录%s，SD卡上目录%s", SizeFormatter.format(BrivoViaClientApplication.getUpgradedApplication(), cleanSizes.privateBytes), SizeFormatter.format(BrivoViaClientApplication.getUpgradedApplication(), cleanSizes.sdBytes));
                }
            }

            // Freed space is after minus before in MB: 1200 M before and 1450 M after logs 250 M.
            long availableAfter = StorageUtil.getAvailableStorageSizeMb(context);
            long availableSize = StorageUtil.getTotalStorageSizeMb(context);
            StatLogger.log("Shield### 全量清理结束，清理垃圾：" + String.valueOf(availableAfter - availableBefore) + "M" + " 可用空间:" + availableAfter + "M");

            // Each counter field is divided by 1024 before reporting.
            CleanReporter.reportCounter ( counter.systemCache / 1024, counter.appCache /1024 , counter.apkJunk / 1024, counter.uninstallResidue / 1024 , "clean_page");


            // Passes the MB totals computed above, and zero for the last two arguments, where
            // cleanNow passes scan seconds and scan flags.
            CleanReporter.reportSummary(availableBefore, availableAfter, availableSize, appData, caches, "clean_page", 0, 0);

        } catch (Throwable th) {

            // On any failure the slot is still released with no result bits and the wake lock is
            // freed before the throwable is rethrown.
            endClean(0);
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
            throw th;
        }

        // Normal end: records the collected result bits and starts the one-minute cooldown.
        endClean(resultFlags);
        WakefulBroadcastReceiver.completeWakefulIntent(intent);

    }

    /**
     * Set while cleanNow holds the class lock and reset in its finally block. It is volatile so
     * other threads see the change without locking.
     */
    public static volatile boolean cleaning = false;

    /**
     * Scans and cleans on the calling thread. A caller that sees cleaning set does not clean: it
     * blocks on the class lock until the running clean releases it, then returns. Otherwise the
     * caller holds the lock for the whole scan and clean.
     */
    public static void cleanNow(int flags, Context context, String sourcePage) {
        if (cleaning) {
            StatLogger.log("Shield### " + Thread.currentThread().getName() + " wait...");
            synchronized (ClearService.class) {
                StatLogger.log("Shield### " + Thread.currentThread().getName() + " wait end");
            }
        } else {
            synchronized (ClearService.class) {
                cleaning = true;
                try {
                StatLogger.log("Shield### " + Thread.currentThread().getName() + " begin to clean");
                long startTime = System.currentTimeMillis();
                boolean abort = false;
                final ScanResult result = scanJunk(flags, context);
                // endTime is the scan's duration in ms, not a clock time. It is reported as whole
                // seconds, so 2,500 ms becomes 2.
                long endTime = System.currentTimeMillis() - startTime;
                long availableBefore = StorageUtil.getAvailableStorageSizeMb(context);

                // Truncated to whole MB, as in onHandleIntent.
                long scanSize = result.totalBytes / 1024 / 1024;

                CleanReporter.reportCounter ( result.getSystemCacheBytes() / 1024,  result.getAppCacheBytes() /1024 ,  result.getApkBytes() / 1024,  result.getUninstallBytes() / 1024 , sourcePage);

                long junk1 = result.getSystemCacheBytes();
                long junk2 = result.getAppCacheBytes();
                long junk3 = result.getApkBytes();
                long junk4 = result.getUninstallBytes();
                StatLogger.log("Shield### 垃圾组成：");
                // Float division keeps fractions in the log: 1,572,864 bytes log as 1.5M.
                StatLogger.log("Shield### 系统缓存垃圾:" + String.valueOf(junk1 / 1024.0f / 1024.0f) + "M");
                StatLogger.log("Shield### 应用缓存垃圾:" + String.valueOf(junk2 / 1024.0f / 1024.0f) + "M");
                StatLogger.log("Shield### apk文件垃圾:" + String.valueOf(junk3 / 1024.0f / 1024.0f) + "M");
                StatLogger.log("Shield### 卸载残留垃圾:" + String.valueOf(junk4 / 1024.0f / 1024.0f) + "M");

                StatLogger.log("Shield### 快速清理开始" + ", 扫描垃圾：" + scanSize + "M" + " 可用空间:" + availableBefore + "M");

                // abort is set only when all five result lists are empty. The own-folder clean and
                // the summary still run in that case.
                if (result.appCacheItems.isEmpty() && result.pkgJunkItems.isEmpty() && result.appInfos.isEmpty() && result.apkJunkFiles.isEmpty() && result.residualFiles.isEmpty()) {
                    abort = true;
                }

                // Unlike onHandleIntent, every step runs once any list is non-empty, including
                // clearing all cache data. Each list goes through markCleaned before it is
                // cleaned.
                if (!abort) {
                    AppCleanManager.cleanMemory(context, result.appInfos);
                    AppCleanManager.clearAllCacheData(context);
                    ScanResult.markCleaned(result.pkgJunkItems);
                    CleanerDataManager.getInstance(context).clearPkgJunkInfo((ArrayList<PkgJunkInfo>) result.pkgJunkItems);
                    JunkCleaner cleaner = new JunkCleaner(context);
                    ScanResult.markCleaned(result.apkJunkFiles);
                    cleaner.cleanJunkList(result.apkJunkFiles);
                    ScanResult.markCleaned(result.residualFiles);
                    cleaner.cleanJunkList(result.residualFiles);
                }
                if (DynamicConfig.getInstance().getBoolean("qd_clean_ng_switch")) {
                    SelfClearUtil util = SelfClearUtil.getInstance(BrivoViaClientApplication.getUpgradedApplication());
                    SelfClearUtil.CleanSizes cleanSizes = util.measureAndClear();
                    SelfClearUtil.reportClean(cleanSizes, sourcePage);
                    if (cleanSizes != null) {
                        StatLogger.log("Shield### 清理九游自身的目录，私有目录%s，SD卡上目录%s", SizeFormatter.format(BrivoViaClientApplication.getUpgradedApplication(), cleanSizes.privateBytes), SizeFormatter.format(BrivoViaClientApplication.getUpgradedApplication(), cleanSizes.sdBytes));
                    }
                }

                long availableAfter = StorageUtil.getAvailableStorageSizeMb(context);
                long availableSize = StorageUtil.getTotalStorageSizeMb(context);
                // scanSize fills both the fourth and fifth arguments, which onHandleIntent fills
                // with app data and cache MB.
                CleanReporter.reportSummary(availableBefore, availableAfter, availableSize, scanSize, scanSize, sourcePage,endTime / 1000, flags);
                StatLogger.log("Shield### 快速清理结束，清理垃圾：" + String.valueOf(availableAfter - availableBefore) + "M" + " 可用空间:" + availableAfter + "M");

                } finally {
                    // Resets the flag even if scanning or cleaning throws; the clean end log below
                    // is skipped in that case.
                    cleaning = false;
                }
                StatLogger.log("Shield### " + Thread.currentThread().getName() + " clean end");
            }
        }
    }

    /**
     * Runs one SDK scan and returns the ScanResult the observer writes into. When
     * qd_apk_clean_open is on, bits 0x18 are added, so flags 0x3 become 0x1B. prepare, scan and
     * stop are called in that order, and the result is returned right after stop.
     */
    public static ScanResult scanJunk(int flags, final Context context) {
        boolean openApkClean = DynamicConfig.getInstance().getBoolean("qd_apk_clean_open");
        if (openApkClean) {
            flags |= 0x18;
        }
        StatLogger.log("Shield### 开始快速扫描垃圾,此次扫描是否包含apk等内容: " + openApkClean);
        final ScanResult result = new ScanResult();
        ScanObserver observer = new ScanObserver(result);
        final ScanExecutor scanExecutor = new ScanExecutor(context, observer, flags);
        scanExecutor.prepare();
        scanExecutor.scan();
        scanExecutor.stop();

        StatLogger.log("Shield### 结束快速扫描垃圾");
        return result;
    }
}
