/*
 * Collects scan reports into a CleanerScanner.SyncScanResult as they arrive. For each handled type
 * it adds positive sizes to a running total and a per-type sum, and appends the reported item to a
 * per-type list. Types 1, 2, 4, 8 and 16 are handled. Other types, start and end notices with a
 * null object, and items whose size is zero or below leave the result unchanged. The two per-type
 * collections each have their own lock, taken one after the other and never nested, so concurrent
 * calls do not interleave updates to one collection.
 */
package com.ali.money.shield.sdk.cleaner.cleaner;

import android.util.Pair;

import com.ali.money.shield.sdk.cleaner.app.AppInfo;
import com.ali.money.shield.sdk.cleaner.core.JunkData;
import com.ali.money.shield.sdk.cleaner.provider.PkgJunkInfo;

import java.util.ArrayList;
import java.util.List;

final class SyncScanObserver implements ScanExecutor.ScanObserver {
    /**
     * The result is filled in place; this observer only adds to its total, sums and lists, and
     * never removes anything.
     */
    final CleanerScanner.SyncScanResult syncResult;

    SyncScanObserver(CleanerScanner.SyncScanResult syncScanResult) {
        this.syncResult = syncScanResult;
    }

    @Override
    public ScanExecutor.ScanData generate(int state, int type, Object obj) {
        // Builds a plain ScanData from its arguments, so the tasks' events reach onScanning
        // unchanged.
        return new ScanExecutor.ScanData(state, type, obj);
    }

    @Override
    public boolean isCancelled() {
        // This observer never asks for cancellation.
        return false;
    }

    @Override
    public void onScanning(ScanExecutor.ScanData scanData) {
        long size;
        long junkSize;
        AppInfo appInfo;
        Object obj;
        List list;
        // Each case first checks the object's class, which also filters out start and end notices,
        // since their object is null.
        switch (scanData.mType) {
            case 1:
                if (!(scanData.mObj instanceof AppInfo)) {
                    break;
                }
                appInfo = (AppInfo) scanData.mObj;
                if (appInfo.mAppMemoryPssSize <= 0) {
                    break;
                }
                // The PSS size is multiplied by 1024 before counting, so a value of 300 adds
                // 307200 to both the total and the type 1 sum.
                size = appInfo.mAppMemoryPssSize * 1024L;
                // The total is updated under the sizeByType lock together with the per-type sum.
                // The item list is updated afterwards under a separate lock, so a reader may
                // briefly see a size counted before its item is listed.
                synchronized (this.syncResult.sizeByType) {
                    CleanerScanner.SyncScanResult result = this.syncResult;
                    result.totalSize += size;
                    obj = this.syncResult.sizeByType.get(scanData.mType);
                    // A missing entry is not a Long, so the first report for a type stores its
                    // size outright and later ones add to it: cache sizes 1000 then 500 leave 1500
                    // under type 2.
                    if (obj instanceof Long) {
                        this.syncResult.sizeByType.put(scanData.mType, ((Long) obj) + size);
                    } else {
                        this.syncResult.sizeByType.put(scanData.mType, size);
                    }
                }
                if (appInfo != null) {
                    synchronized (this.syncResult.itemsByType) {
                        list = (List) this.syncResult.itemsByType.get(scanData.mType);
                        if (list == null) {
                            List arrayList = new ArrayList();
                            this.syncResult.itemsByType.put(scanData.mType, arrayList);
                            list = arrayList;
                        }
                        list.add(appInfo);
                        break;
                    }
                }
                break;
            case 2:
                if (!(scanData.mObj instanceof AppInfo)) {
                    break;
                }
                appInfo = (AppInfo) scanData.mObj;
                if (appInfo.mAppCacheSize <= 0) {
                    break;
                }
                // Cache size is counted as it is, with no scaling.
                size = appInfo.mAppCacheSize;
                synchronized (this.syncResult.sizeByType) {
                    CleanerScanner.SyncScanResult result = this.syncResult;
                    result.totalSize += size;
                    obj = this.syncResult.sizeByType.get(scanData.mType);
                    if (obj instanceof Long) {
                        this.syncResult.sizeByType.put(scanData.mType, ((Long) obj) + size);
                    } else {
                        this.syncResult.sizeByType.put(scanData.mType, size);
                    }
                }
                if (appInfo != null) {
                    synchronized (this.syncResult.itemsByType) {
                        list = (List) this.syncResult.itemsByType.get(scanData.mType);
                        if (list == null) {
                            list = new ArrayList();
                            this.syncResult.itemsByType.put(scanData.mType, list);
                        }
                        list.add(appInfo);
                        break;
                    }
                }
                break;
            case 4:
                if (!(scanData.mObj instanceof Pair)) {
                    break;
                }
                // Type 4 carries a Pair of the app and its list of junk entries; nothing is
                // recorded when either is null or the list is empty.
                appInfo = (AppInfo) ((Pair) scanData.mObj).first;
                List junkList = (List) ((Pair) scanData.mObj).second;
                if (appInfo == null || junkList == null || junkList.isEmpty()) {
                    break;
                }
                // Each junk entry is summed and listed on its own, so type 4's list holds
                // PkgJunkInfo objects, not the AppInfo. Entries of size 0 are skipped while the
                // others are still counted: sizes 200, 0 and 50 add 250 and list two entries.
                for (PkgJunkInfo junkInfo : (List<PkgJunkInfo>) junkList) {
                    if (junkInfo.getJunkSize() > 0) {
                        junkSize = junkInfo.getJunkSize();
                        synchronized (this.syncResult.sizeByType) {
                            CleanerScanner.SyncScanResult result = this.syncResult;
                            result.totalSize += junkSize;
                            obj = this.syncResult.sizeByType.get(scanData.mType);
                            if (obj instanceof Long) {
                                this.syncResult.sizeByType.put(scanData.mType, ((Long) obj) + junkSize);
                            } else {
                                this.syncResult.sizeByType.put(scanData.mType, junkSize);
                            }
                        }
                        if (junkInfo != null) {
                            synchronized (this.syncResult.itemsByType) {
                                list = (List) this.syncResult.itemsByType.get(scanData.mType);
                                if (list == null) {
                                    list = new ArrayList();
                                    this.syncResult.itemsByType.put(scanData.mType, list);
                                }
                                list.add(junkInfo);
                            }
                        }
                    }
                }
                break;
            case 8:
                // Residual reports use the object's own getSize and otherwise follow the same
                // total, sum and list steps as the cache case.
                if (!(scanData.mObj instanceof JunkData.JunkResidual)) {
                    break;
                }
                JunkData.JunkResidual junkResidual = (JunkData.JunkResidual) scanData.mObj;
                if (junkResidual.getSize() <= 0) {
                    break;
                }
                junkSize = junkResidual.getSize();
                synchronized (this.syncResult.sizeByType) {
                    CleanerScanner.SyncScanResult result = this.syncResult;
                    result.totalSize += junkSize;
                    obj = this.syncResult.sizeByType.get(scanData.mType);
                    if (obj instanceof Long) {
                        this.syncResult.sizeByType.put(scanData.mType, ((Long) obj) + junkSize);
                    } else {
                        this.syncResult.sizeByType.put(scanData.mType, junkSize);
                    }
                }
                if (junkResidual != null) {
                    synchronized (this.syncResult.itemsByType) {
                        list = (List) this.syncResult.itemsByType.get(scanData.mType);
                        if (list == null) {
                            list = new ArrayList();
                            this.syncResult.itemsByType.put(scanData.mType, list);
                        }
                        list.add(junkResidual);
                    }
                }
                break;
            case 16:
                // APK reports are handled like residuals, under type 16.
                if (!(scanData.mObj instanceof JunkData.JunkApk)) {
                    break;
                }
                JunkData.JunkApk junkApk = (JunkData.JunkApk) scanData.mObj;
                if (junkApk.getSize() <= 0) {
                    break;
                }
                junkSize = junkApk.getSize();
                synchronized (this.syncResult.sizeByType) {
                    CleanerScanner.SyncScanResult result = this.syncResult;
                    result.totalSize += junkSize;
                    obj = this.syncResult.sizeByType.get(scanData.mType);
                    if (obj instanceof Long) {
                        this.syncResult.sizeByType.put(scanData.mType, ((Long) obj) + junkSize);
                    } else {
                        this.syncResult.sizeByType.put(scanData.mType, junkSize);
                    }
                }
                if (junkApk != null) {
                    synchronized (this.syncResult.itemsByType) {
                        list = (List) this.syncResult.itemsByType.get(scanData.mType);
                        if (list == null) {
                            list = new ArrayList();
                            this.syncResult.itemsByType.put(scanData.mType, list);
                        }
                        list.add(junkApk);
                    }
                }
                break;
        }
    }
}
