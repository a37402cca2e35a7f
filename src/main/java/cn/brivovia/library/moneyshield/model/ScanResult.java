package cn.brivovia.library.moneyshield.model;

import com.ali.money.shield.sdk.cleaner.app.AppInfo;
import com.ali.money.shield.sdk.cleaner.core.JunkData;
import com.ali.money.shield.sdk.cleaner.provider.PkgJunkInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * What one quick scan found, per junk kind, with the byte sum of each kind and of all of them.
 */
public class ScanResult {
    /** apps with system cache (scan type 2) */
    public List<AppInfo> appCacheItems = new ArrayList<AppInfo>();
    /** app cache files (scan type 4) */
    public List<PkgJunkInfo> pkgJunkItems = new ArrayList<PkgJunkInfo>();
    /** running apps whose memory can be freed (scan type 1) */
    public List<AppInfo> appInfos = new ArrayList<AppInfo>();
    /** checked apk files (scan type 16) */
    public List<JunkData.JunkFile> apkJunkFiles = new ArrayList<JunkData.JunkFile>();
    /** checked uninstall residue (scan type 8) */
    public List<JunkData.JunkFile> residualFiles = new ArrayList<JunkData.JunkFile>();
    /** every junk byte found, checked or not */
    public long totalBytes;

    private long systemCacheBytes;
    private long appCacheBytes;
    private long apkBytes;
    private long uninstallBytes;

    public void addApp(AppInfo app) {
        appInfos.add(app);
    }

    public void addSystemCache(AppInfo app) {
        appCacheItems.add(app);
        systemCacheBytes += app.mAppCacheSize;
        totalBytes += app.mAppCacheSize;
    }

    public void addAppCache(PkgJunkInfo info) {
        pkgJunkItems.add(info);
        appCacheBytes += info.getJunkSize();
        totalBytes += info.getJunkSize();
    }

    public void addApk(JunkData.JunkFile file) {
        if (file.mChecked) {
            apkJunkFiles.add(file);
        }
        apkBytes += file.getSize();
        totalBytes += file.getSize();
    }

    public void addResidual(JunkData.JunkFile file) {
        if (file.mChecked) {
            residualFiles.add(file);
        }
        uninstallBytes += file.getSize();
        totalBytes += file.getSize();
    }

    public long getSystemCacheBytes() {
        return systemCacheBytes;
    }

    public long getAppCacheBytes() {
        return appCacheBytes;
    }

    public long getApkBytes() {
        return apkBytes;
    }

    public long getUninstallBytes() {
        return uninstallBytes;
    }

    /**
     * Readies a list for the cleaner: drops the null entries it cannot clean.
     */
    public static void markCleaned(List list) {
        if (list == null) {
            return;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            if (it.next() == null) {
                it.remove();
            }
        }
    }
}
