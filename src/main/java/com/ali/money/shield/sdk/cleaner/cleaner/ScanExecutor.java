/*
 * Runs one junk scan across a shared thread pool: prepare() builds the pool and starts timing,
 * scan() submits three top-level tasks and blocks until they end, and stop() releases the APK
 * verification connection and shuts the pool down. prepare() must come before scan(), because each
 * submit method returns null when no pool exists, and scan() then waits on nothing. Cancellation
 * is asked of the observer, and a missing observer counts as cancelled. The cache and residual
 * tasks receive this executor, the pool and their own SparseArray of futures.
 */
package com.ali.money.shield.sdk.cleaner.cleaner;

import android.content.Context;
import android.os.SystemClock;
import android.util.SparseArray;

import com.ali.money.shield.sdk.cleaner.core.ApkVerifyConnection;
import com.ali.money.shield.sdk.cleaner.core.JunkScanner;
import com.ali.money.shield.sdk.cleaner.utils.FutureData;
import com.ali.money.shield.sdk.utils.LogHelper;
import com.ali.money.shield.sdk.utils.QdLog;

import java.util.ArrayList;
import java.util.List;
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
    /**
     * Type flags are single bits and combine with OR, for example SCAN_TYPE_APP_CACHE |
     * SCAN_TYPE_APK gives 4 | 16 = 20.
     */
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

    /**
     * A bit mask of SCAN_TYPE_ flags in which 0 enables every type, so with 20 a query for type 2
     * gives 2 & 20 = 0 and is off.
     */
    final int scanTypes;
    JunkScanner.PathReporter reporter;
    ScanObserver observer;
    Context context;
    /**
     * Guarded by this object's monitor; null before prepare() and after stop().
     */
    private ThreadPoolExecutor pool;
    /**
     * 0 means no run is being timed, which makes shutdownPool() leave duration unchanged.
     */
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
        // With no observer, every isCancelled() check in scan() fails and nothing is submitted.
        return observer == null ? true : observer.isCancelled();
    }

    public synchronized void prepare() {
        // create pool
        createPool();
    }

    public void scan() {
        long begin = SystemClock.uptimeMillis();
        QdLog.d(LOG_TAG, "ScanTask scan begin----------");

        // Cancellation is checked only before each submit, so a task already in the pool keeps
        // running until it ends by itself.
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
        if (scanTypes == 0) {
            return true;
        } else {
            return (type & scanTypes) != 0;
        }
    }

    public void setReporter(JunkScanner.PathReporter pathReporter) {
        this.reporter = pathReporter;
    }

    public synchronized void stop() {
        ApkVerifyConnection.release();
        shutdownPool();
    }

    /**
     * Each exception from get(), whether a task failure, an interrupt or a cancellation, is
     * printed and swallowed so that waiting continues with the remaining futures.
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
        // Futures are copied while holding the array's lock, so only those present at this moment
        // are waited on, and the lock is not held while blocking.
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
        // Zeroing first makes the shutdown below skip timing, so a previous run's elapsed time is
        // discarded instead of stored.
        startUptime = 0;
        shutdownPool();

        duration = 0;
        startUptime = SystemClock.uptimeMillis();

        // With an unbounded LinkedBlockingQueue, ThreadPoolExecutor queues extra work rather than
        // adding threads, so at most the 4 core threads run at once.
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
        if (startUptime > 0) {
            // For example, prepare() at uptime 1000 ms and stop() at 4500 ms give a duration of
            // 3500 ms.
            duration = SystemClock.uptimeMillis() - startUptime;
            startUptime = 0;
        }
        if (pool != null) {
            // shutdown() lets running and queued tasks finish but rejects new submissions to this
            // pool, including any from tasks that still hold a reference to it.
            pool.shutdown();
            pool = null;
        }
    }

    private Future<Void> submitAppScan() {
        final ExecutorService service = getPool();
        if (service == null) {
            return null;
        }
        return service.submit(new RunningAppScanTask(this));
    }

    private Future<Void> submitCacheScan() {
        final ExecutorService service = getPool();
        if (service == null) {
            return null;
        }
        // The task gets the pool so it can submit its own subtasks there, and a fresh SparseArray
        // to record their futures.
        return service.submit(new InstalledAppScanTask(this, new SparseArray<Future<Void>>(), service));
    }

    private Future<Void> submitResidualScan() {
        final ExecutorService service = getPool();
        if (service == null) {
            return null;
        }
        return service.submit(new JunkScanTask(this, new SparseArray<Future<Void>>(), service));
    }

    @Override
    public void updateMsg(Object msg) {

    }

}
