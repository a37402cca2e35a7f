/*
 * Runs junk cleaning in two ways. enqueueClean hands a user-selected RubbishSummary to this
 * IntentService; its worker thread walks that tree, cleans each selected category and records
 * which categories ran. runCleanOnce instead scans and cleans everything found, on the caller's
 * own thread. The static CleanSession, guarded by its own monitor, carries the target from
 * enqueueClean to onHandleIntent. After a clean it keeps the finish time and category bits for one
 * minute, so callers can show the last result instead of rescanning. Both paths can also wipe
 * configured folders through SelfClearUtil, and both report free space measured before and after.
 */
package cn.brivovia.moneyshield.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Pair;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.StorageUtils;
import cn.brivovia.moneyshield.model.CheckTree;
import cn.brivovia.moneyshield.model.CleanItem;
import cn.brivovia.moneyshield.model.RubbishSummary;
import cn.brivovia.moneyshield.model.ScanResult;
import cn.brivovia.moneyshield.model.config.MoneyShieldConfig;
import cn.brivovia.moneyshield.util.CleanConstants;
import cn.brivovia.moneyshield.util.SizeFormatter;

import com.ali.money.shield.sdk.cleaner.app.AppCleanManager;
import com.ali.money.shield.sdk.cleaner.app.AppInfo;
import com.ali.money.shield.sdk.cleaner.cleaner.ScanExecutor;
import com.ali.money.shield.sdk.cleaner.core.JunkCleaner;
import com.ali.money.shield.sdk.cleaner.core.JunkData;
import com.ali.money.shield.sdk.cleaner.provider.CleanerDataManager;
import com.ali.money.shield.sdk.cleaner.provider.PkgJunkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 清理垃圾的Service
 */
public class ClearService extends IntentService {

    /**
     * 默认的清理掩码
     */
    public static int clearMask = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 4 : 6);

    /**
     * 清理全部的掩码
     */
    public static int fullMask = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 29 : 31);

    /**
     * 快速清理的掩码，排除了清理内存
     */
    public static int quickMask = fullMask & ~1;

    /**
     * Set only by runCleanOnce while it holds the ClearService class lock; other threads read it
     * without that lock to decide whether to wait instead of clean.
     */
    public static volatile boolean cleaning = false;

    /**
     * Single shared session; every read and write of its fields happens inside synchronized
     * (session), so the check-and-set in tryBeginSession cannot interleave with finishSession or
     * the query methods.
     */
    private static final CleanSession session = new CleanSession();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Returns silently when a task is pending or the last one finished under a minute ago. The
     * intent carries no data: the target travels in session.task, which onHandleIntent reads.
     */
    public static void enqueueClean(Context context, RubbishSummary target) {
        if (!tryBeginSession(target)) {
            return;
        }
        Intent workIntent = new Intent(context, ClearService.class);
        // startWakefulService holds a wake lock until onHandleIntent calls completeWakefulIntent
        // with this same intent.
        WakefulBroadcastReceiver.startWakefulService(context, workIntent);
    }

    public ClearService() {
        // The name passed to the IntentService constructor names its worker thread.
        super("AliCleanerService");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // Stays 0 if no target is set or runFullClean throws, so finishSession then records no
        // cleaned categories.
        int successFlag = 0;
        try {
            RubbishSummary target = session.task;
            if (target != null) {
                Context appContext = getApplicationContext();
                successFlag = runFullClean(appContext, target);
            }
        } finally {
            // Done in finally so pending is cleared and the wake lock released even when cleaning
            // throws; with pending left true, tryBeginSession would refuse every later request.
            finishSession(successFlag);
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    /**
     * 执行清理操作
     *
     * @param context appContext
     * @param target  需要清理的设置好标志位的项
     * @return 返回执行了清理的项的标志位
     */
    private int runFullClean(Context context, RubbishSummary target) {
        //清理前可用空间
        long freeSpaceBeforeClean = StorageUtils.getAvailableSizeMb(context);
        //清理的目标垃圾大小
        long junkSize = target.getTotalSizeMb();
        //选中的可清理的大小
        long selectedSize = target.getSelectedSizeMb();
        // Sizes here are in MB: junkSize is the scanned total and selectedSize the checked part,
        // both handed to reportSizeEvent at the end.
        StatLogger.NgLog.debug("Shield### 全量清理开始， 扫描垃圾：" + junkSize + "M 可用空间：" + freeSpaceBeforeClean + "M");
        //收集选中的清理项
        final List<AppInfo> cacheApps = new ArrayList<>();
        final List<PkgJunkInfo> pkgJunks = new ArrayList<>();
        final List<AppInfo> apps = new ArrayList<>();
        final List<JunkData.JunkResidual> residuals = new ArrayList<>();
        final List<JunkData.JunkApk> apkFiles = new ArrayList<>();
        // Accumulator slots do not follow the list names: APK sizes go to the residual slot, cache
        // apps to the apk slot, package junk to the cache slot and residuals to the log slot;
        // reportSizeSummary below reads them in apk, cache, residual, log order.
        final CleanConstants.SizeAccumulator sizeAccumulator = new CleanConstants.SizeAccumulator();

        // Only selected CleanItem nodes whose data has the class expected for their item.type are
        // collected; other nodes and unknown types are skipped.
        target.accept(new CheckTree.NodeVisitor() {
            @Override
            public void visit(CheckTree.Node node) {
                CleanItem item = node instanceof CleanItem ? (CleanItem) node : null;
                if (item == null) {
                    return;
                }
                switch (item.type) {
                    case 7:
                        if (item.selected && item.data instanceof JunkData.JunkApk) {
                            apkFiles.add((JunkData.JunkApk) item.data);
                            sizeAccumulator.addResidualSize(((JunkData.JunkApk) item.data).getSize());
                        }
                        break;
                    case 2:
                        if (item.selected && item.data instanceof AppInfo) {
                            cacheApps.add((AppInfo) item.data);
                            sizeAccumulator.addApkSize(((AppInfo) item.data).mAppCacheSize);
                        }
                        break;
                    case 5:
                        if (item.selected && item.data instanceof AppInfo) {
                            // Memory items are only passed to cleanMemory; their size is not added
                            // to the accumulator.
                            apps.add((AppInfo) item.data);
                        }
                        break;
                    case 4:
                        if (item.selected && item.data instanceof PkgJunkInfo) {
                            pkgJunks.add((PkgJunkInfo) item.data);
                            sizeAccumulator.addCacheSize(((PkgJunkInfo) item.data).getJunkSize());
                        }
                        break;
                    case 6:
                        if (item.selected && item.data instanceof JunkData.JunkResidual) {
                            residuals.add((JunkData.JunkResidual) item.data);
                            sizeAccumulator.addLogSize(((JunkData.JunkResidual) item.data).getSize());
                        }
                        break;
                }
            }
        });
        // One bit per category that was run: 1 memory, 2 cache, 4 package junk, 8 uninstall
        // residuals, 16 APK files. For example, selecting only cache and APKs returns 18. A bit is
        // set whenever its list is non-empty, whatever the cleaner call does.
        int successFlag = 0;
        //清理内存
        if (!apps.isEmpty()) {
            AppCleanManager.cleanMemory(context, apps);
            successFlag |= 1;
        }
        //清理缓存
        if (!cacheApps.isEmpty()) {
            successFlag |= 2;
            // clearAllCacheData takes no app list, so the selected cache apps only decide whether
            // it runs at all.
            AppCleanManager.clearAllCacheData(context);
        }
        //清理软件垃圾
        if (!pkgJunks.isEmpty()) {
            successFlag |= 4;
            // pkgJunks was created as an ArrayList, so this raw cast holds.
            CleanerDataManager.getInstance(context).clearPkgJunkInfo((ArrayList) pkgJunks);
        }
        //清理卸载残留和安装包
        JunkCleaner cleaner = null;
        if (!residuals.isEmpty()) {
            successFlag |= 8;
            cleaner = new JunkCleaner(context);
            cleaner.cleanJunkList(residuals);
        }

        if (!apkFiles.isEmpty()) {
            successFlag |= 16;
            // One JunkCleaner serves both lists and is built only if at least one of them is
            // non-empty.
            cleaner = cleaner == null ? new JunkCleaner(context) : cleaner;
            cleaner.cleanJunkList(apkFiles);
        }

        //清九游自身的目录
        if(MoneyShieldConfig.getCleanNgSwitch()) {
            // Runs only when the config switch is on, independent of the user's selection, and
            // before the after-clean free space is measured.
            SelfClearUtil.CleanSize cleanSize = SelfClearUtil.getInstance(getApplicationContext()).cleanFolders();
            SelfClearUtil.reportClean(cleanSize, "clean_page");
            if (cleanSize != null) {
                StatLogger.NgLog.debug("Shield### 清理九游自身的目录，私有目录%s，SD卡上目录%s", SizeFormatter.formatSize(getApplicationContext(), cleanSize.privateSize), SizeFormatter.formatSize(getApplicationContext(), cleanSize.sdSize));
            }
        }
        //实测后可用空间
        long freeSpaceAfterClean = StorageUtils.getAvailableSizeMb(context);
        long totalDiskSize = StorageUtils.getTotalSizeMb(context);
        // Freed amount is the change in measured free space, not the sum of item sizes; for
        // example, 1200M before and 1500M after logs 300M.
        StatLogger.NgLog.debug("Shield### 全量清理结束，清理垃圾：" + String.valueOf(freeSpaceAfterClean - freeSpaceBeforeClean) + "M 可用空间:" + freeSpaceAfterClean + "M");
        // Byte totals divided by 1024 give KB.
        CleanConstants.reportSizeSummary(sizeAccumulator.getApkSize() / 1024L, sizeAccumulator.getCacheSize() / 1024L, sizeAccumulator.getResidualSize() / 1024L, sizeAccumulator.getLogSize() / 1024L, "clean_page");
        // Scan time and flags are passed as 0 here, while quickClean passes its scan seconds and
        // flags.
        CleanConstants.reportSizeEvent(freeSpaceBeforeClean, freeSpaceAfterClean, totalDiskSize, selectedSize, junkSize, "clean_page", 0L, 0);
        return successFlag;
    }

    /**
     * quickClean passes the app cache, package junk, other-file and file sizes into these four
     * slots, in that order.
     */
    private static void logJunkBreakdown(long systemCacheSize, long appCacheSize, long apkSize, long residualSize) {
        StatLogger.NgLog.debug("Shield### 垃圾组成：");
        // Each byte count is divided by 1024 twice in float; for example, 5242880 logs as 5.0M.
        StatLogger.NgLog.debug("Shield### 系统缓存垃圾:" + String.valueOf(systemCacheSize / 1024.0f / 1024.0f) + "M");
        StatLogger.NgLog.debug("Shield### 应用缓存垃圾:" + String.valueOf(appCacheSize / 1024.0f / 1024.0f) + "M");
        StatLogger.NgLog.debug("Shield### apk文件垃圾:" + String.valueOf(apkSize / 1024.0f / 1024.0f) + "M");
        StatLogger.NgLog.debug("Shield### 卸载残留垃圾:" + String.valueOf(residualSize / 1024.0f / 1024.0f) + "M");
    }

    /**
     * 在本进程中清一次，带wait
     */
    public static void runCleanOnce(int flags, Context context, String from) {
        //同一时间只允许一个线程清理，其余线程等待其结束
        if (cleaning) {
            StatLogger.NgLog.debug("Shield### " + Thread.currentThread().getName() + " wait...");
            // A thread that sees cleaning set enters the lock the cleaning thread holds and leaves
            // as soon as it gets it, without scanning, so it relies on that thread's clean.
            synchronized (ClearService.class) {
                StatLogger.NgLog.debug("Shield### " + Thread.currentThread().getName() + " wait end");
            }
        } else {
            // A thread that read cleaning as false while another thread already held the lock
            // blocks here and then runs its own clean afterwards.
            synchronized (ClearService.class) {
                cleaning = true;
                StatLogger.NgLog.debug("Shield### " + Thread.currentThread().getName() + " begin to clean");
                // Runs under the class lock, so at most one runCleanOnce clean is active per
                // process.
                quickClean(flags, context, from);
                cleaning = false;
                StatLogger.NgLog.debug("Shield### " + Thread.currentThread().getName() + " clean end");
            }
        }
    }

    /**
     * 扫描垃圾，按配置决定是否包含安装包和卸载残留
     *
     * @param flags 清理的扫描项
     * @return 返回扫描结果
     */
    public static ScanResult scanQuick(final int flags, final Context context) {
        // Whether APK and residual scanning is added comes from
        // MoneyShieldConfig.getApkCleanOpen().
        return scanFull(flags, context, MoneyShieldConfig.getApkCleanOpen());
    }

    public static ScanResult scanFull(final int flags, final Context context, boolean filterApk) {
        int scanFlags = flags;
        // 0x18 is 8 | 16, the residual and APK scan bits; for example, flags 6 becomes 30.
        if (filterApk) {
            // 加入安装包和卸载残留的扫描
            scanFlags |= 0x18;
        }
        StatLogger.NgLog.debug("Shield### 开始快速扫描垃圾,此次扫描是否包含apk等内容: " + filterApk);
        final ScanResult result = new ScanResult();
        // The observer fills result as items arrive: states 0 and 3 only log the start and end of
        // a scan type, and state 2 hands the item to collect.
        ScanExecutor mExecutor = new ScanExecutor(context, new ScanExecutor.ScanObserver() {

            @Override
            public ScanExecutor.ScanData generate(int type, int state, Object obj) {
                return new ScanExecutor.ScanData(type, state, obj);
            }

            @Override
            public void onScanning(ScanExecutor.ScanData data) {
                switch (data.mState) {
                    case 0:
                        switch (data.mType) {
                            case 1:
                                StatLogger.NgLog.debug("Shield### 内存扫描开始");
                                break;
                            case 2:
                                StatLogger.NgLog.debug("Shield### 系统缓存扫描开始");
                                break;
                            case 4:
                                StatLogger.NgLog.debug("Shield### APP缓存扫描开始");
                                break;
                            case 8:
                                StatLogger.NgLog.debug("Shield### 卸载残留扫描开始");
                                break;
                            case 16:
                                StatLogger.NgLog.debug("Shield### 安装包扫描开始");
                                break;
                            default:
                                break;
                        }
                        break;
                    case 2:
                        collect(data);
                        break;
                    case 3:
                        switch (data.mType) {
                            case 1:
                                StatLogger.NgLog.debug("Shield### 内存扫描结束");
                                break;
                            case 2:
                                StatLogger.NgLog.debug("Shield### 系统缓存扫描结束");
                                break;
                            case 4:
                                StatLogger.NgLog.debug("Shield### APP缓存扫描结束");
                                break;
                            case 8:
                                StatLogger.NgLog.debug("Shield### 卸载残留扫描结束");
                                break;
                            case 16:
                                StatLogger.NgLog.debug("Shield### 安装包扫描结束");
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }

            // Only items of positive size are kept, and memory apps never add to the total size.
            private void collect(ScanExecutor.ScanData data) {
                if (data == null) {
                    return;
                }
                switch (data.mType) {
                    case 1:
                        if (data.mObj instanceof AppInfo) {
                            AppInfo info = (AppInfo) data.mObj;
                            if (info.mAppMemoryPssSize > 0) {
                                result.addApp(info);
                            }
                        }
                        break;
                    case 2:
                        if (data.mObj instanceof AppInfo) {
                            AppInfo info = (AppInfo) data.mObj;
                            if (info.mAppCacheSize > 0) {
                                result.addCacheApp(info);
                                result.addTotalSize(info.mAppCacheSize);
                            }
                        }
                        break;
                    case 4:
                        // Package junk arrives as a Pair whose second element is the list; the
                        // unchecked cast assumes that list holds PkgJunkInfo.
                        if (data.mObj instanceof Pair) {
                            @SuppressWarnings("unchecked")
                            List<PkgJunkInfo> pkgJunkInfos = (List<PkgJunkInfo>) ((Pair) data.mObj).second;
                            if (pkgJunkInfos != null && !pkgJunkInfos.isEmpty()) {
                                for (PkgJunkInfo info : pkgJunkInfos) {
                                    if (info.getJunkSize() > 0) {
                                        result.addPkgJunk(info);
                                        result.addTotalSize(info.getJunkSize());
                                    }
                                }
                            }
                        }
                        break;
                    case 16:
                        if (data.mObj instanceof JunkData.JunkApk) {
                            JunkData.JunkApk info = (JunkData.JunkApk) data.mObj;
                            if (info.getSize() > 0) {
                                // Any APK of positive size counts toward the total, but only
                                // checked ones are queued for deletion, so the total can exceed
                                // what gets cleaned.
                                if (info.mChecked) {
                                    result.addOtherFile(info);
                                }
                                result.addTotalSize(info.getSize());
                            }
                        }
                        break;
                    case 8:
                        if (data.mObj instanceof JunkData.JunkResidual) {
                            JunkData.JunkResidual info = (JunkData.JunkResidual) data.mObj;
                            if (info.getSize() > 0) {
                                // Same rule as for APKs: unchecked residuals add size but are not
                                // queued.
                                if (info.mChecked) {
                                    result.addFile(info);
                                }
                                result.addTotalSize(info.getSize());
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean isCancelled() {
                // Never cancels, so the scan covers every requested type to the end.
                return false;
            }
        }, scanFlags);
        // prepare, scan and stop run in that order on the calling thread; result is returned right
        // after stop with whatever the observer has collected.
        mExecutor.prepare();
        mExecutor.scan();
        mExecutor.stop();
        StatLogger.NgLog.debug("Shield### 结束快速扫描垃圾");
        return result;
    }

    /**
     * 扫描后直接清理垃圾
     */
    private static void quickClean(final int flags, final Context context, String from) {
        long startTs = System.currentTimeMillis();
        ScanResult result;
        // The "GAME_FOLDER" source always skips APK and residual scanning, regardless of config;
        // other sources follow scanQuick.
        if ("GAME_FOLDER".equals(from)) {
            result = scanFull(flags, context, false);
        } else {
            result = scanQuick(flags, context);
        }

        long scanTimeCost = System.currentTimeMillis() - startTs;
        //清理前可用空间
        long freeSpaceBeforeClean = StorageUtils.getAvailableSizeMb(context);
        //清理的目标垃圾大小
        long junkSize = result.getTotalSize() / 1024L / 1024L;
        CleanConstants.reportSizeSummary(result.getAppCacheSize() / 1024L, result.getPkgJunkSize() / 1024L, result.getOtherFileSize() / 1024L, result.getFileSize() / 1024L, from);
        logJunkBreakdown(result.getAppCacheSize(), result.getPkgJunkSize(), result.getOtherFileSize(), result.getFileSize());
        StatLogger.NgLog.debug("Shield### 快速清理开始, 扫描垃圾：" + String.valueOf(junkSize) + "M 可用空间:" + freeSpaceBeforeClean + "M");
        // Every category found is cleaned, with no user selection. Null entries are removed from
        // the package junk and file lists before they reach a cleaner.
        if (!result.isEmpty()) {
            AppCleanManager.cleanMemory(context, result.apps);
            AppCleanManager.clearAllCacheData(context);
            ScanResult.removeNulls(result.pkgJunks);
            CleanerDataManager.getInstance(context).clearPkgJunkInfo((ArrayList) result.pkgJunks);
            JunkCleaner cleaner = new JunkCleaner(context);
            ScanResult.removeNulls(result.files);
            cleaner.cleanJunkList(result.files);
            ScanResult.removeNulls(result.otherFiles);
            cleaner.cleanJunkList(result.otherFiles);
        }
        //清九游自身的目录
        if(MoneyShieldConfig.getCleanNgSwitch()) {
            SelfClearUtil.CleanSize cleanSize = SelfClearUtil.getInstance(context).cleanFolders();
            SelfClearUtil.reportClean(cleanSize, from);
            if (cleanSize != null) {
                StatLogger.NgLog.debug("Shield### 清理九游自身的目录，私有目录%s，SD卡上目录%s", SizeFormatter.formatSize(context, cleanSize.privateSize), SizeFormatter.formatSize(context, cleanSize.sdSize));
            }
        }
        //实测后可用空间
        long freeSpaceAfterClean = StorageUtils.getAvailableSizeMb(context);
        long totalDiskSize = StorageUtils.getTotalSizeMb(context);
        // junkSize fills both the selected and total slots, since everything scanned is cleaned;
        // scan time is truncated to whole seconds.
        CleanConstants.reportSizeEvent(freeSpaceBeforeClean, freeSpaceAfterClean, totalDiskSize, junkSize, junkSize, from, scanTimeCost / 1000L, flags);
        StatLogger.NgLog.debug("Shield### 快速清理结束，清理垃圾：" + String.valueOf(freeSpaceAfterClean - freeSpaceBeforeClean) + "M 可用空间:" + freeSpaceAfterClean + "M");
    }

    /**
     * 尝试是否可以开始一个清理任务, 保证同一时间内只有一个任务，且上次任务已过期
     */
    private static boolean tryBeginSession(RubbishSummary target) {
        // Refuses while a task is pending or within a minute of the last finish. Both checks and
        // the setting of pending happen under one lock, so two callers cannot both start.
        synchronized (session) {
            if (isSessionPending() || !isSessionExpired()) {
                return false;
            }
            session.pending = true;
            session.task = target;
            return true;
        }
    }

    /**
     * 标记当前任务完成
     */
    private static void finishSession(int flags) {
        synchronized (session) {
            if (session.isExpired()) {
                // Outside the one-minute window the old bits are dropped; inside it new bits are
                // OR-ed in, so stored 5 plus new 8 gives 13.
                session.flags = flags;
            } else {
                session.flags = session.flags | flags;
            }
            // startTime becomes the finish time, so the one-minute expiry counts from the end of
            // the clean; clearing task drops the reference to the summary.
            session.startTime = SystemClock.uptimeMillis();
            session.pending = false;
            session.task = null;
        }
    }

    /**
     * 是否有清理任务在运行
     */
    public static boolean isSessionPending() {
        synchronized (session) {
            return session.pending;
        }
    }

    /**
     * A new scan is needed unless a clean is running or the last one ended less than a minute
     * ago (then its result is shown).
     */
    public static boolean needScan() {
        return !isSessionPending() && isSessionExpired();
    }

    /**
     * 最后清理任务是否已经过期
     */
    public static boolean isSessionExpired() {
        synchronized (session) {
            return session.isExpired();
        }
    }

    /**
     * 上次清理任务是否具有某项标志位
     */
    public static boolean hasPendingFlag(int targetFlag) {
        synchronized (session) {
            // With flags 5 (memory and package junk), hasPendingFlag(4) is true and
            // hasPendingFlag(2) false, and both are false once a minute has passed.
            return !session.isExpired() && (targetFlag & session.flags) != 0;
        }
    }

    /**
     * 清理的状态
     */
    private static class CleanSession {

        /**
         * 过期的时间
         */
        private static final long EXPIRY_MS = 60000L;
        /**
         * Uptime in ms of the last finish. It starts at 0, so before any clean the session counts
         * as expired once device uptime reaches a minute.
         */
        private long startTime;
        private boolean pending;
        /**
         * Category bits from the cleans finished within the current one-minute window.
         */
        private int flags;
        private RubbishSummary task;

        /**
         * 如果上次任务结束时间超过一分钟，则任务已过期
         */
        public boolean isExpired() {
            long uptime = SystemClock.uptimeMillis();
            // uptimeMillis does not advance in deep sleep, so the minute counts awake time only.
            return uptime - session.startTime >= CleanSession.EXPIRY_MS;
        }

    }
}
