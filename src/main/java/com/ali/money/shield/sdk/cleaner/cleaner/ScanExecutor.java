package com.ali.money.shield.sdk.cleaner.cleaner;

import android.content.Context;
import android.os.SystemClock;
import android.util.Pair;
import android.util.SparseArray;

import com.ali.money.shield.sdk.cleaner.app.AppInfo;
import com.ali.money.shield.sdk.cleaner.app.AppManager;
import com.ali.money.shield.sdk.cleaner.core.ApkVerifyConnection;
import com.ali.money.shield.sdk.cleaner.core.JunkData;
import com.ali.money.shield.sdk.cleaner.core.JunkScanManager;
import com.ali.money.shield.sdk.cleaner.core.JunkScanner;
import com.ali.money.shield.sdk.cleaner.core.WhiteListManager;
import com.ali.money.shield.sdk.cleaner.provider.CleanerDataManager;
import com.ali.money.shield.sdk.cleaner.provider.PkgJunkInfo;
import com.ali.money.shield.sdk.cleaner.utils.Callback;
import com.ali.money.shield.sdk.cleaner.utils.FutureData;
import com.ali.money.shield.sdk.utils.LogHelper;
import com.ali.money.shield.sdk.utils.QdLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ScanExecutor implements FutureData {
    public static final int SCAN_STATE_START = 0;
    public static final int SCAN_STATE_RUNNING = 1;
    public static final int SCAN_STATE_RECOGNIZED = 2;
    public static final int SCAN_STATE_FINISH = 3;

    // for main
    public static final int SCAN_TYPE_MEMORY = (1 << 0);

    // for cache
    public static final int SCAN_TYPE_SYSTEM_CACHE = (1 << 1);
    public static final int SCAN_TYPE_APP_CACHE = (1 << 2);

    // for residual
    public static final int SCAN_TYPE_RESIDUAL = (1 << 3);
    public static final int SCAN_TYPE_APK = (1 << 4);

    public static class ScanData {
        public final int mState;
        public final int mType;
        public final Object mObj;

        public ScanData(int state, int type, Object obj) {
            mState = state;
            mType = type;
            mObj = obj;
        }
    }

    public static interface ScanObserver {
        public abstract boolean isCancelled();

        public abstract void onScanning(ScanData result);

        public abstract ScanData generate(int state, int type, Object obj);
    }

    private final static String LOG_TAG = LogHelper.makeLogTag(ScanExecutor.class);

    final int scanTypes;
    private JunkScanner.PathReporter pathReporter;
    ScanObserver observer;
    private Context context;
    private ThreadPoolExecutor pool;
    private long startUptime;
    private long duration;

    public ScanExecutor(Context ctx, ScanObserver ob, int types) {
        context = ctx;
        observer = ob;
        scanTypes = types;
    }

    public Context getContext() {
        return context;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public boolean isCancelled() {
        // A missing observer counts as cancelled, so scan() then submits nothing and every later
        // cancellation check stops work.
        return observer == null ? true : observer.isCancelled();
    }

    public synchronized void prepare() {
        // create pool
        createPool();
    }

    public void scan() {
        long begin = SystemClock.uptimeMillis();
        QdLog.d(LOG_TAG, "ScanTask scan begin----------");

        // The three outer scans run in parallel on the pool, and scan() returns only after all of
        // them have ended.
        List<Future<Void>> fs = new ArrayList<Future<Void>>();
        if (!isCancelled()) {
            fs.add(submitAppScan());
        }

        if (!isCancelled()) {
            fs.add(submitCacheScan());
        }

        if (!isCancelled()) {
            fs.add(submitResidualScan());
        }

        waitForFutures(fs);

        long end = SystemClock.uptimeMillis();
        QdLog.d(LOG_TAG, "ScanTask scan finish----------" + (end - begin));
    }

    private boolean isScanTypeEnabled(int type) {
        // A zero mask means no filter was given, so every scan type is enabled; otherwise only the
        // set bits run.
        if (scanTypes == 0) {
            return true;
        } else {
            return (type & scanTypes) != 0;
        }
    }

    public void setReporter(JunkScanner.PathReporter pathReporter) {
        this.pathReporter = pathReporter;
    }

    public synchronized void stop() {
        // The verify connection is released before the pool is shut down. shutdown() still lets
        // queued jobs finish.
        ApkVerifyConnection.release();
        shutdownPool();
    }

    /**
     * Exceptions from one task are printed and swallowed so that waiting continues for the
     * remaining tasks.
     */
    static void waitForFutures(List<Future<Void>> futures) {
        if (futures == null) {
            return;
        }

        for (Future<Void> f : futures) {
            if (f == null) {
                continue;
            }

            try {
                f.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void waitForArray(SparseArray<Future<Void>> array) {
        if (array == null) {
            return;
        }

        List<Future<Void>> fs = new ArrayList<Future<Void>>();
        // The futures are copied under the lock and waited on outside it, because running jobs
        // take the same lock to remove themselves and would otherwise stall.
        synchronized (array) {
            int size = array.size();
            for (int i = 0; i < size; i++) {
                Future<Void> f = array.valueAt(i);
                fs.add(f);
            }
        }

        // 阻塞结果
        waitForFutures(fs);
    }

    private synchronized void createPool() {
        // startUptime is cleared before shutdownPool so that the shutdown of a previous pool does
        // not overwrite duration; timing restarts for the new pool.
        startUptime = 0;
        shutdownPool();

        duration = 0;
        startUptime = SystemClock.uptimeMillis();

        // With an unbounded LinkedBlockingQueue, ThreadPoolExecutor never grows past the 4 core
        // threads. The three outer scan tasks block on sub-jobs queued to this same pool, so those
        // sub-jobs run on whatever core threads remain.
        pool = new ThreadPoolExecutor(4, 16, 0, TimeUnit.MILLISECONDS, //
                new LinkedBlockingQueue(), //
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r);
                        t.setPriority(Thread.NORM_PRIORITY);
                        return t;
                    }
                });
    }

    private synchronized ThreadPoolExecutor getPool() {
        return pool;
    }

    private synchronized void shutdownPool() {
        // A zero startUptime means no run is being timed. duration is set once per pool, for
        // example 12000 ms if the pool started at uptime 5000 and stops at 17000.
        if (startUptime > 0) {
            duration = SystemClock.uptimeMillis() - startUptime;
            startUptime = 0;
        }
        if (pool != null) {
            pool.shutdown();
            pool = null;
        }
    }

    private Future<Void> submitAppScan() {
        final ExecutorService service = getPool();
        // The pool is null before prepare() or after stop(). The null future returned here is
        // skipped by waitForFutures.
        if (service == null) {
            return null;
        }
        return service.submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // START and FINISH are sent for each type even when that type is disabled by the
                // mask, so the observer always sees a matched pair.
                if (observer != null) {
                    observer.onScanning(observer.generate(SCAN_STATE_START, SCAN_TYPE_MEMORY, null));
                }

                if (isScanTypeEnabled(SCAN_TYPE_MEMORY)) {
                    AppManager.loadAllRunningAppData(getContext(), false, false, false, //
                            new WhiteListManager(getContext()).getAppWhiteListString(), true, false,
                            new Callback() {
                                @Override
                                public Object onCallback(Object data) {
                                    AppInfo appInfo = (AppInfo) data;
                                    if (observer != null) {
                                        observer.onScanning(observer.generate(SCAN_STATE_RECOGNIZED, SCAN_TYPE_MEMORY, appInfo));
                                    }

                                    // Returning false lets the running-app load continue after
                                    // each reported app.
                                    return false;
                                }
                            });
                }

                if (observer != null) {
                    observer.onScanning(observer.generate(SCAN_STATE_FINISH, SCAN_TYPE_MEMORY, null));
                }

                return null;
            }
        });
    }

    private Future<Void> submitCacheScan() {
        final ExecutorService service = getPool();
        if (service == null) {
            return null;
        }

        final SparseArray<Future<Void>> futures = new SparseArray<Future<Void>>();
        return service.submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Both cache types share one outer task, so both STARTs go first and both FINISHes
                // go last.
                if (observer != null) {
                    observer.onScanning(observer.generate(SCAN_STATE_START, SCAN_TYPE_SYSTEM_CACHE, null));
                    observer.onScanning(observer
                            .generate(SCAN_STATE_START, SCAN_TYPE_APP_CACHE, null));
                }

                // The masks are read once so the callbacks below use stable values.
                final boolean scanSystemCache = isScanTypeEnabled(SCAN_TYPE_SYSTEM_CACHE);
                final boolean scanAppCache = isScanTypeEnabled(SCAN_TYPE_APP_CACHE);

                if (scanSystemCache || scanAppCache) {
                    CleanerDataManager cm = null;
                    // The data manager is fetched only for app cache scanning, so fcm is non-null
                    // exactly where scanAppCache is true.
                    if (scanAppCache) {
                        cm = CleanerDataManager.getInstance(getContext());
                    }
                    final CleanerDataManager fcm = cm;
                    final String packageName = getContext().getPackageName();

                    final ArrayList<AppInfo> infos = new ArrayList<AppInfo>();
                    AppManager.loadAllInstalledAppInfo(getContext(), false, false, false,
                            new Callback() {
                                @Override
                                public Object onCallback(Object data) {
                                    final AppInfo info = (AppInfo) data;
                                    infos.add(info);

                                    if (scanSystemCache) {
                                        Callable<Void> job = new Callable<Void>() {
                                            @Override
                                            public Void call() throws Exception {
                                                // need dectect system cache
                                                if (info != null && info.mAppCacheSize > 0 && //
                                                        !packageName.equals(info.mPkgName)) {
                                                    if (observer != null) {
                                                        observer.onScanning(observer.generate(SCAN_STATE_RECOGNIZED, SCAN_TYPE_SYSTEM_CACHE, info));
                                                    }
                                                }

                                                if (futures != null) {
                                                    synchronized (futures) {
                                                        // Inside the anonymous Callable, hashCode() is the
                                                        // job's own, so this removes the same key that
                                                        // job.hashCode() was stored under when submitted.
                                                        futures.remove(hashCode());
                                                    }
                                                }

                                                return null;
                                            }
                                        };

                                        if (!isCancelled()) {
                                            if (futures != null) {
                                                synchronized (futures) {
                                                    // Each pending sub-job is kept by its hash code so
                                                    // that waitForArray can block on the ones still
                                                    // registered; a finished job removes itself.
                                                    futures.put(job.hashCode(), service.submit(job));
                                                }
                                            } else {
                                                try {
                                                    job.call();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }

                                    // The loader is handed the current cancel state, so cancelling
                                    // during enumeration can end the app walk early.
                                    return isCancelled();
                                }
                            });

                    if (scanAppCache) {
                        // 扫描应用内部垃圾
                        ArrayList<String> appPkgNames = new ArrayList<String>();
                        // This uses the apps collected during enumeration; if that walk was
                        // cancelled early, only those apps are looked up.
                        for (AppInfo info : infos) {
                            appPkgNames.add(info.mPkgName);
                        }

                        final HashMap<String, List<PkgJunkInfo>> pkgJunkMap = new HashMap<String, List<PkgJunkInfo>>();
                        final HashMap<String, ArrayList<PkgJunkInfo>> orphanJunkMap = new HashMap<String, ArrayList<PkgJunkInfo>>();
                        fcm.getPkgJunkInfo(appPkgNames, pkgJunkMap, orphanJunkMap, CleanerDataManager.CLEAN_OP_ALL, ScanExecutor.this);

                        // Whitelisted paths are compared with JunkScanner.PathComparator, so
                        // contains() follows that comparator's rules rather than plain string
                        // equality.
                        final TreeSet<String> whitePath = new TreeSet<String>(new JunkScanner.PathComparator());
                        final List<WhiteListManager.PathInfo> pathInfos = new WhiteListManager(context).getPathWhiteList();
                        for (WhiteListManager.PathInfo info : pathInfos) {
                            whitePath.add(info.path);
                        }
                        for (final AppInfo info : infos) {
                            Callable<Void> job = new Callable<Void>() {
                                @Override
                                public Void call() throws Exception {
                                    // This local list shadows the outer infos list of apps and
                                    // holds only this package's junk entries.
                                    List<PkgJunkInfo> infos = pkgJunkMap.get(info.mPkgName);
                                    if (infos != null && !infos.isEmpty()) {
                                        for (PkgJunkInfo junk : infos) {
                                            // Whitelisted entries are skipped for size calculation
                                            // but stay in the list passed to the observer.
                                            if (whitePath.contains(junk.getPath())) {
                                                continue;
                                            }

                                            if (junk.getCleanop() == 2) {
                                                junk.setJunkSize(junk.calc());
                                            }
                                        }

                                        if (observer != null) {
                                            // Nothing is reported for apps that have no junk
                                            // entries.
                                            observer.onScanning(observer.generate(SCAN_STATE_RECOGNIZED, SCAN_TYPE_APP_CACHE, Pair.create(info, infos)));
                                        }
                                    }

                                    if (futures != null) {
                                        synchronized (futures) {
                                            futures.remove(hashCode());
                                        }
                                    }

                                    return null;
                                }
                            };

                            // Cancellation is checked before each submit, so no new per-app jobs
                            // are queued after a cancel.
                            if (isCancelled()) {
                                break;
                            }

                            if (futures != null) {
                                synchronized (futures) {
                                    futures.put(job.hashCode(), service.submit(job));
                                }
                            } else {
                                try {
                                    job.call();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // 扫描孤儿文件,用null代替孤儿文件夹的pkgname
                        for (Map.Entry<String, ArrayList<PkgJunkInfo>> entry : orphanJunkMap.entrySet()) {
                            String pkgdir = entry.getKey();
                            final ArrayList<PkgJunkInfo> orphanJunks = entry.getValue();
                            final AppInfo info = new AppInfo();
                            // Orphan folders have no owning package, so the literal string "null"
                            // is used as the package name and the folder key is used as the label.
                            info.mPkgName = "null";
                            info.mLable = pkgdir;

                            Callable<Void> job = new Callable<Void>() {
                                @Override
                                public Void call() throws Exception {
                                    if (orphanJunks != null && !orphanJunks.isEmpty()) {
                                        for (PkgJunkInfo junk : orphanJunks) {
                                            if (whitePath.contains(junk.getPath())) {
                                                continue;
                                            }

                                            if (junk.getCleanop() == 2) {
                                                junk.setJunkSize(junk.calc());
                                            }
                                        }

                                        if (observer != null) {
                                            observer.onScanning(observer.generate(SCAN_STATE_RECOGNIZED, SCAN_TYPE_APP_CACHE, Pair.create(info, orphanJunks)));
                                        }
                                    }

                                    if (futures != null) {
                                        synchronized (futures) {
                                            futures.remove(hashCode());
                                        }
                                    }

                                    return null;
                                }
                            };

                            if (isCancelled()) {
                                break;
                            }

                            if (futures != null) {
                                synchronized (futures) {
                                    futures.put(job.hashCode(), service.submit(job));
                                }
                            } else {
                                try {
                                    job.call();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                // 阻塞结果
                if (futures != null) {
                    // The outer cache task must not report FINISH until every per-app sub-job it
                    // queued has completed.
                    waitForArray(futures);
                }

                if (observer != null) {
                    observer.onScanning(observer.generate(SCAN_STATE_FINISH, SCAN_TYPE_SYSTEM_CACHE, null));
                    observer.onScanning(observer.generate(SCAN_STATE_FINISH, SCAN_TYPE_APP_CACHE, null));
                }

                return null;
            }
        });
    }

    private Future<Void> submitResidualScan() {
        final ExecutorService service = getPool();
        if (service == null) {
            return null;
        }

        final SparseArray<Future<Void>> futures = new SparseArray<Future<Void>>();
        return service.submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (observer != null) {
                    observer.onScanning(observer.generate(SCAN_STATE_START, SCAN_TYPE_RESIDUAL, null));
                    observer.onScanning(observer.generate(SCAN_STATE_START, SCAN_TYPE_APK, null));
                }

                final boolean scanResidual = isScanTypeEnabled(SCAN_TYPE_RESIDUAL);
                final boolean scanApk = isScanTypeEnabled(SCAN_TYPE_APK);
                if (scanResidual || scanApk) {
                    // One scanner serves both residual and APK results, and each recognized file
                    // is routed by its runtime type.
                    final JunkScanner scanner = new JunkScanner(getContext(), null);
                    JunkScanner.ScannerCallback callback = new JunkScanner.ScannerCallback() {
                        @Override
                        public void onJunkFileRecognized(final JunkData.JunkFile file) {
                            Callable<Void> job = new Callable<Void>() {
                                @Override
                                public Void call() throws Exception {
                                    if (file instanceof JunkData.JunkResidual) {
                                        // Files of a disabled type are still scanned but are not
                                        // reported.
                                        if (scanResidual && observer != null) {
                                            observer.onScanning(observer.generate(SCAN_STATE_RECOGNIZED, SCAN_TYPE_RESIDUAL, file));
                                        }
                                    } else if (file instanceof JunkData.JunkApk) {
                                        if (scanApk && observer != null) {
                                            observer.onScanning(observer.generate(SCAN_STATE_RECOGNIZED, SCAN_TYPE_APK, file));
                                        }
                                    }

                                    if (futures != null) {
                                        synchronized (futures) {
                                            futures.remove(hashCode());
                                        }
                                    }

                                    return null;
                                }
                            };

                            if (!isCancelled()) {
                                if (futures != null) {
                                    synchronized (futures) {
                                        futures.put(job.hashCode(), service.submit(job));
                                    }
                                } else {
                                    try {
                                        job.call();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // Stopping the scanner from its own callback ends the walk once
                            // cancellation is seen.
                            if (isCancelled()) {
                                scanner.stopScan();
                            }
                        }

                        @Override
                        public void onScanEntity(JunkScanner.PathEntity entity) {
                            if (observer != null) {
                                // Progress messages use type 0 and carry the relative path of the
                                // entry being scanned.
                                observer.onScanning(observer.generate(SCAN_STATE_RUNNING, 0, entity.getRelativePath()));
                            }
                            if (isCancelled()) {
                                scanner.stopScan();
                            }
                        }
                    };
                    scanner.setScannerCallback(callback);
                    scanner.setPathReporter(pathReporter);
                    scanner.scanPaths(JunkScanner.getDefaultScanEntities(getContext(),
                            false));
                }

                // 阻塞结果
                waitForArray(futures);
                // The last deep scan time is recorded only for a run that was not cancelled.
                if (!isCancelled()) {
                    JunkScanManager.setLastDeepScanTime(getContext(), System.currentTimeMillis());
                }

                if (observer != null) {
                    observer.onScanning(observer.generate(SCAN_STATE_FINISH, SCAN_TYPE_RESIDUAL, null));
                    observer.onScanning(observer.generate(SCAN_STATE_FINISH, SCAN_TYPE_APK, null));
                }

                return null;
            }
        });
    }

    @Override
    public void updateMsg(Object msg) {

    }

}
