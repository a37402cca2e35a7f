/*
 * Collects what a junk scan finds into five public lists and keeps byte totals per category beside
 * them. Each add method drops nulls and appends to its list, and all but addApp add the item's
 * size to one SizeAccumulator bucket, which the matching getter reads back. totalSize is separate
 * from those buckets and grows only through addTotalSize.
 */
package cn.brivovia.moneyshield.model;

import cn.brivovia.moneyshield.util.CleanConstants.SizeAccumulator;

import com.ali.money.shield.sdk.cleaner.app.AppInfo;
import com.ali.money.shield.sdk.cleaner.core.JunkData;
import com.ali.money.shield.sdk.cleaner.provider.PkgJunkInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记录不同扫描结果的列表
 */
public class ScanResult {
    public List<AppInfo> cacheApps = new ArrayList<AppInfo>();
    public List<PkgJunkInfo> pkgJunks = new ArrayList<PkgJunkInfo>();
    public List<AppInfo> apps = new ArrayList<AppInfo>();
    public List<JunkData.JunkFile> files = new ArrayList<JunkData.JunkFile>();
    public List<JunkData.JunkFile> otherFiles = new ArrayList<JunkData.JunkFile>();
    /**
     * Not fed by the add methods; only addTotalSize changes it.
     */
    private long totalSize = 0;
    private SizeAccumulator sizeStats = new SizeAccumulator();

    public ScanResult() {
    }

    public void addFile(JunkData.JunkFile file) {
        if (file == null)
            return;
        files.add(file);
        // Read back through getFileSize.
        sizeStats.addLogSize(file.getSize());
    }

    public void addOtherFile(JunkData.JunkFile file) {
        if (file == null)
            return;
        otherFiles.add(file);
        sizeStats.addResidualSize(file.getSize());
    }

    public void addCacheApp(AppInfo app) {
        if (app == null)
            return;
        cacheApps.add(app);
        // Uses the app's cache size field; read back through getAppCacheSize.
        sizeStats.addApkSize(app.mAppCacheSize);
    }

    public void addPkgJunk(PkgJunkInfo pkgInfo) {
        if (pkgInfo == null)
            return;
        pkgJunks.add(pkgInfo);
        // Read back through getPkgJunkSize.
        sizeStats.addCacheSize(pkgInfo.getJunkSize());
    }

    public void addApp(AppInfo app) {
        if (app == null)
            return;
        apps.add(app);
    }

    public void clear() {
        cacheApps.clear();
        pkgJunks.clear();
        apps.clear();
        files.clear();
        otherFiles.clear();
    }

    public boolean isEmpty() {
        return cacheApps.isEmpty() && pkgJunks.isEmpty() && apps.isEmpty()
                && files.isEmpty() && otherFiles.isEmpty();
    }

    public void addTotalSize(long size) {
        totalSize += size;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getPkgJunkSize() {
        return sizeStats.getCacheSize();
    }

    public long getAppCacheSize() {
        return sizeStats.getApkSize();
    }

    public long getFileSize() {
        return sizeStats.getLogSize();
    }

    public long getOtherFileSize() {
        return sizeStats.getResidualSize();
    }

    /**
     * Removes null entries in place through the iterator, which avoids index shifting; the list's
     * iterator must support remove.
     */
    public static void removeNulls(List list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        Iterator itr = list.iterator();
        for (; itr.hasNext(); ) {
            if (itr.next() == null) {
                itr.remove();
            }
        }
    }
}
