/*
 * Drives a ScanExecutor in two ways. As a CommonTask, it prepares the executor in onPreExecute,
 * scans in doInBackground, and stops it after completion or cancellation. The static doScanSync
 * runs the same prepare, scan and stop sequence inline and returns what it gathered. Each form
 * supplies a ScanObserver whose generate builds ScanData and whose onScanning receives it. The
 * task form discards that data, while doScanSync keeps positive-size items per type code in a
 * SyncScanResult.
 */
package com.ali.money.shield.sdk.cleaner.cleaner;

import android.content.Context;
import android.util.Pair;
import android.util.SparseArray;

import com.ali.money.shield.sdk.cleaner.app.AppInfo;
import com.ali.money.shield.sdk.cleaner.core.JunkData;
import com.ali.money.shield.sdk.cleaner.core.JunkScanner;
import com.ali.money.shield.sdk.cleaner.provider.PkgJunkInfo;
import com.ali.money.shield.sdk.cleaner.utils.CommonTask;

import java.util.ArrayList;
import java.util.List;

public class CleanerScanner extends CommonTask<Boolean> implements ScanExecutor.ScanObserver {

    /**
     * Built in the constructor with this object as observer; the lifecycle methods below call
     * prepare, then scan, then stop.
     */
    private ScanExecutor scanExecutor;

    public CleanerScanner(Context context, CommonTaskCallback callback, int type) {
        super(context, callback);
        scanExecutor = new ScanExecutor(context, this, type);
        // Each reported path is forwarded to reportPathAsync, whose body is empty here, so paths
        // go nowhere unless a subclass overrides it.
        scanExecutor.setReporter(new JunkScanner.PathReporter() {
            @Override
            public void uploadPathDataAsync(String path) {
                CleanerScanner.this.reportPathAsync(path);
            }
        });

    }

    public static SyncScanResult doScanSync(Context context, int type) {
        SyncScanResult result = new SyncScanResult();
        // isCancelled always returns false, so this observer offers no way to stop the scan early.
        ScanExecutor scanExecutor = new ScanExecutor(context, new ScanExecutor.ScanObserver() {

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public void onScanning(ScanExecutor.ScanData data) {
                switch (data.mType) {
                    case 1: // memory
                        if (data.mObj instanceof AppInfo) {
                            AppInfo appInfo = (AppInfo) data.mObj;
                            if (appInfo.mAppMemoryPssSize > 0) {
                                // The long literal makes the product a long; for example, a PSS of
                                // 2048 adds 2,097,152.
                                result.addSize(data.mType, appInfo.mAppMemoryPssSize * 1024L);
                                result.addItem(data.mType, appInfo);
                            }
                        }
                        break;
                    case 2: // system cache
                        if (data.mObj instanceof AppInfo) {
                            AppInfo appInfo = (AppInfo) data.mObj;
                            if (appInfo.mAppCacheSize > 0) {
                                result.addSize(data.mType, appInfo.mAppCacheSize);
                                result.addItem(data.mType, appInfo);
                            }
                        }
                        break;
                    case 8: // residual files
                        if (data.mObj instanceof JunkData.JunkResidual) {
                            JunkData.JunkResidual junk = (JunkData.JunkResidual) data.mObj;
                            if (junk.getSize() > 0) {
                                result.addSize(data.mType, junk.getSize());
                                result.addItem(data.mType, junk);
                            }
                        }
                        break;
                    case 16: // apk files
                        if (data.mObj instanceof JunkData.JunkApk) {
                            JunkData.JunkApk junk = (JunkData.JunkApk) data.mObj;
                            if (junk.getSize() > 0) {
                                result.addSize(data.mType, junk.getSize());
                                result.addItem(data.mType, junk);
                            }
                        }
                        break;
                    case 4: // app clutter
                        if (data.mObj instanceof Pair) {
                            AppInfo appInfo = (AppInfo) ((Pair) data.mObj).first;
                            List<PkgJunkInfo> pkgJunkList = (List<PkgJunkInfo>) ((Pair) data.mObj).second;
                            // This return ends handling of this one ScanData only; an empty pair
                            // adds nothing.
                            if (appInfo == null || pkgJunkList == null || pkgJunkList.isEmpty()) {
                                return;
                            }
                            // Each package entry is added on its own, so type 4 lists hold
                            // PkgJunkInfo rather than AppInfo; for example, entries sized 100, 0
                            // and 300 add 400 and two items.
                            for (PkgJunkInfo info : pkgJunkList) {
                                if (info.getJunkSize() > 0) {
                                    result.addSize(data.mType, info.getJunkSize());
                                    result.addItem(data.mType, info);
                                }
                            }
                        }
                        break;
                }
            }

            @Override
            public ScanExecutor.ScanData generate(int type, int subType, Object obj) {
                return new ScanExecutor.ScanData(type, subType, obj);
            }

        }, type);
        // The result is returned only after stop, once the scan has finished reporting.
        scanExecutor.prepare();
        scanExecutor.scan();
        scanExecutor.stop();
        return result;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The Boolean result is always false and carries no scan outcome.
        scanExecutor.scan();
        return false;
    }

    public void reportPathAsync(String path) {

    }

    @Override
    public ScanExecutor.ScanData generate(int type, int subType, Object obj) {

        return new ScanExecutor.ScanData(type, subType, obj);
    }

    /**
     * The task form ignores scan data; a subclass must override this to use it.
     */
    @Override
    public void onScanning(ScanExecutor.ScanData data) {

    }

    /**
     * Values in sizeByType are Long byte totals and values in itemsByType are ArrayLists, both
     * keyed by type code.
     */
    public static class SyncScanResult {
        public long totalSize;
        public final SparseArray sizeByType;
        public final SparseArray itemsByType;

        public SyncScanResult() {
            sizeByType = new SparseArray();
            itemsByType = new SparseArray();
        }

        @SuppressWarnings("unchecked")
        private void addSize(int type, long size) {
            // The lock on sizeByType also covers totalSize, so concurrent callers cannot lose
            // updates to either.
            synchronized (sizeByType) {
                totalSize += size;
                Object obj = sizeByType.get(type);
                // The first size for a type is stored as is, and later sizes are summed; for
                // example, 100 then 250 gives 350.
                if (obj instanceof Long) {
                    long current = (Long) obj;
                    current += size;
                    sizeByType.put(type, current);
                } else {
                    sizeByType.put(type, size);
                }
            }
        }

        @SuppressWarnings("unchecked")
        private void addItem(int type, Object item) {
            // Null items are dropped, so lists never contain null.
            if (item == null) {
                return;
            }
            synchronized (itemsByType) {
                Object obj = itemsByType.get(type);
                if (obj == null) {
                    // The list for a type is created on first use; Cleaner depends on it being an
                    // ArrayList.
                    obj = (new ArrayList());
                    itemsByType.put(type, obj);
                }
                ((List) obj).add(item);
            }
        }
    }


    /**
     * This hook is called with true before the scan and false after completion or cancellation,
     * and its body is empty here.
     */
    protected void keepScreenOnOff(boolean on) {

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        scanExecutor.prepare();
        keepScreenOnOff(true);
    }

    @Override
    protected void onPostExecute(Boolean res) {
        // The executor is stopped before the base post-execute step runs, and onCancelled does the
        // same.
        scanExecutor.stop();
        keepScreenOnOff(false);
        super.onPostExecute(res);
    }

    @Override
    protected void onCancelled() {
        scanExecutor.stop();
        keepScreenOnOff(false);
        super.onCancelled();
    }

    /**
     * The executor measures the duration, so the value depends on its prepare, scan and stop
     * having run.
     */
    public long getDuration() {
        return scanExecutor.getDuration();
    }
}
