/*
 * Holds one installed package's identity, version, flags, display data and sizes; label, icon and
 * description are either loaded or kept as resource ids. createAppInfo fills it from
 * PackageManager and, when asked, calculateTotalSize calls the hidden getPackageSizeInfo
 * reflectively. It then blocks up to five seconds on a latch until the asynchronous stats callback
 * has written the byte-size fields. The two comparators order lists by descending PSS or by
 * descending cache size, with null entries placed last.
 */
package com.ali.money.shield.sdk.cleaner.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.ali.money.shield.sdk.cleaner.utils.FileUtils;

import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * @description 应用信息的封装
 */
public class AppInfo {
    public String mPkgName;
    public String mLable;
    public int mLableId;
    public Drawable mIcon;
    public int mIconId;
    public boolean mIsSystemApp;
    public boolean mIsEnable;
    public int mVersionCode;
    public String mVersionName;
    public String mDesc;
    public int mDescId;
    /**
     * Set only by the running-process loader, from the process that hosts the package.
     */
    public int mPid;

    /**
     * Sizes are in bytes and are written by the stats callback; they stay 0 if the callback never
     * arrives.
     */
    public long mAppTotalSize = 0;
    public long mAppCacheSize = 0;// 系统的缓存大小
    public long mAppDataSize = 0;
    public long mAppAPKFileSize = 0;
    /**
     * Holds kilobytes, as getTotalPss reports, which is why toString multiplies it by 1024 before
     * formatting.
     */
    public long mAppMemoryPssSize = 0;

    /**
     * An empty or missing label falls back to the package name.
     */
    private static String getAppLabel(PackageManager pm, ApplicationInfo info) {
        CharSequence label = info.loadLabel(pm);
        if (!TextUtils.isEmpty(label)) {
            return label.toString();
        }
        return info.packageName;
    }

    /**
     * Falls back to the package name, not to an empty string, when the app has no description.
     */
    private static String getAppDescription(PackageManager sPm, ApplicationInfo info) {
        CharSequence description = info.loadDescription(sPm);
        if (!TextUtils.isEmpty(description)) {
            return description.toString();
        }
        return info.packageName;
    }

    /**
     * Returns null when no PackageManager is supplied.
     */
    private static Drawable getAppIcon(PackageManager sPm, ApplicationInfo info) {
        if (sPm != null) {
            return info.loadIcon(sPm);
        }
        return null;
    }

    /**
     * 计算单个应用APK文件大小
     */
    public static long calculateApkSize(final ApplicationInfo info) {
        // publicSourceDir is counted only when sourceDir is null, and the native library directory
        // is added on top: for example, a 10 MB APK plus 2 MB of libraries gives 12 MB.
        long apkSize = 0;
        if (info.sourceDir != null) {
            apkSize += FileUtils.getFileSize(info.sourceDir);
        } else if (info.publicSourceDir != null) {
            apkSize += FileUtils.getFileSize(info.publicSourceDir);
        }
        if (info.nativeLibraryDir != null) {
            apkSize += FileUtils.getFileSize(info.nativeLibraryDir);
        }
        return apkSize;
    }

    /**
     * 计算应用缓存大小等信息
     * 注意，由于该API调用PackageManager.getPackageSizeInfo()是异步的，所以计算的缓存大小数据，
     * 需要异步回调更新。
     * 
     * @param appInfo
     *            计算的缓存大小等数据存放
     * @param pm
     * @param info
     */
    @SuppressLint("NewApi")
    public static void calculateTotalSize(final AppInfo appInfo, PackageManager pm, final ApplicationInfo info) {
        try {
            // Any lookup or reflection failure ends in the outer catch and leaves every size at 0.
            Method method = PackageManager.class.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            // Count of one, released by the callback's finally block; the calling thread waits on
            // it below.
            final CountDownLatch lock = new CountDownLatch(1);
            final AtomicReference<PackageStats> ref = new AtomicReference<PackageStats>(null);
            IPackageStatsObserver.Stub stat = new IPackageStatsObserver.Stub() {
                @Override
                public void onGetStatsCompleted(PackageStats stats, boolean succeeded) throws RemoteException {
                    // Counted down after the fields are filled, so the waiting thread resumes
                    // only once the sizes have been written.
                    ref.set(stats);

                    try {
                    if (stats != null) {
                        appInfo.mAppCacheSize = stats.cacheSize;
                        // External cache and external data sizes are added only on API 11 and
                        // above.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            appInfo.mAppCacheSize += stats.externalCacheSize;
                        }

                        appInfo.mAppDataSize = stats.dataSize;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            appInfo.mAppDataSize += stats.externalDataSize;
                        }
                    }

                    appInfo.mAppAPKFileSize = calculateApkSize(info);
                    // Sizes read from the files take priority; the system-reported code size is
                    // used only when they sum to zero or less.
                    if (appInfo.mAppAPKFileSize <= 0) {
                        appInfo.mAppAPKFileSize = stats.codeSize;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            appInfo.mAppAPKFileSize += stats.externalCodeSize;
                        }
                    }
                    // For example, a 20 MB APK plus 5 MB of data plus 3 MB of cache gives a total
                    // of 28 MB.
                    appInfo.mAppTotalSize = appInfo.mAppAPKFileSize + appInfo.mAppDataSize + appInfo.mAppCacheSize;
                    } finally {
                        // Counting down in finally releases the waiting thread even if the size
                        // work throws, so it does not sit out the full timeout.
                        lock.countDown();
                    }
                }
            };

            try {
                method.invoke(pm, info.packageName, stat);
                // The await is skipped if the callback has already run. After a 5 s timeout this
                // method returns, and the callback may still write the fields later from another
                // thread.
                if (lock.getCount() > 0) {
                    lock.await(5, TimeUnit.SECONDS);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // ignore.
                ref.set(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // ignore.
        }
    }

    /**
     * create application info object.
     * 
     * @param context
     * @param info
     * @param readLabel
     *            if true, the label is loaded into AppInfo.mLable, otherwise
     *            android.content.pm.ApplicationInfo.labelRes is stored in
     *            AppInfo.mLableId
     * @param readDescription
     * @param readIcon
     */
    public static AppInfo createAppInfo(final Context context, final ApplicationInfo info, final boolean readLabel,
            final boolean readDescription, final boolean readIcon) {
        if ((info == null) || (context == null))
            return null;

        // Defaults calculateSize to true, so each call can block for the size query.
        return createAppInfo(context, info, readLabel, readDescription, readIcon, true);
    }

    public static AppInfo createAppInfo(final Context context, final ApplicationInfo info, final boolean readLabel,
            final boolean readDescription, final boolean readIcon, final boolean calculateSize) {
        if ((info == null) || (context == null))
            return null;

        AppInfo appInfo = null;
        try {
            PackageManager sPm = AppManager.getsPackageManager(context);
            // Throws if the package is not installed; the catch below turns this, and any other
            // Throwable, into a null result.
            PackageInfo packageInfo = sPm.getPackageInfo(info.packageName, 0);
            appInfo = new AppInfo();

            appInfo.mPkgName = packageInfo.packageName;
            appInfo.mVersionName = packageInfo.versionName;
            appInfo.mVersionCode = packageInfo.versionCode;
            appInfo.mIsSystemApp = isSystemApp(sPm, info);
            appInfo.mIsEnable = isAppEnabled(sPm, info);

            // Each of label, icon and description is either loaded or stored as a resource id,
            // never both.
            if (readLabel) {
                appInfo.mLable = getAppLabel(sPm, info);
            } else {
                appInfo.mLableId = info.labelRes;
            }

            if (readIcon) {
                appInfo.mIcon = getAppIcon(sPm, info);
            } else {
                appInfo.mIconId = info.icon;
            }

            if (readDescription) {
                appInfo.mDesc = getAppDescription(sPm, info);
            } else {
                appInfo.mDescId = info.descriptionRes;
            }

            if (calculateSize) {
                calculateTotalSize(appInfo, sPm, info);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

        return appInfo;
    }

    private static boolean isAppEnabled(PackageManager packageManager, ApplicationInfo info) {
        boolean enabled = false;

        // Explicit disable states give false, DISABLED_UNTIL_USED and ENABLED give true, and
        // DEFAULT falls back to the manifest flag in info.enabled.
        int settingsEnabled = packageManager.getApplicationEnabledSetting(info.packageName);
        if (settingsEnabled == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                || settingsEnabled == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            enabled = false;
        } else if (settingsEnabled == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
                || settingsEnabled == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            enabled = true;
        } else {
            enabled = info.enabled;
        }

        return enabled;
    }

    private static boolean isSystemApp(PackageManager packageManager, ApplicationInfo info) {
        boolean isSystemApp = false;

        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            isSystemApp = true;
        }

        return isSystemApp;
    }

    /** 进程下内存从大到小排序 */
    public static final Comparator<AppInfo> PSS_COMPARATOR = new Comparator() {
        public int comparePss(AppInfo object1, AppInfo object2) {
            if (object1 == null) {
                return 1;
            }
            if (object2 == null) {
                return -1;
            }

            // The descending order comes from subtracting first from second: PSS values of 5000
            // and 8000 give 3000, which is positive, so the 8000 entry sorts first.
            return (int) (object2.mAppMemoryPssSize - object1.mAppMemoryPssSize);
        }

        @Override
        public int compare(Object object1, Object object2) {
            return comparePss((AppInfo) object1, (AppInfo) object2);
        }
    };
    /** 进程下缓存大小从大到小排序 */
    public static final Comparator<AppInfo> SYSTEM_CACHE_COMPARATOR = new Comparator() {
        public int compareCache(AppInfo object1, AppInfo object2) {
            if (object1 == null) {
                return 1;
            }
            if (object2 == null) {
                return -1;
            }

            // Compares explicitly rather than by subtraction: caches of 3 MB and 7 MB give 1, so
            // the 7 MB entry sorts first, and equal sizes give 0.
            return object2.mAppCacheSize > object1.mAppCacheSize ? 1
                    : (object2.mAppCacheSize < object1.mAppCacheSize ? -1 : 0);
        }

        @Override
        public int compare(Object object1, Object object2) {
            return compareCache((AppInfo) object1, (AppInfo) object2);
        }
    };

    public String toString(final Context context) {
        // Cache and memory sizes are shown as formatted sizes, while the data size is printed as a
        // raw byte count.
        return mLable + "\n" + "包名:" + mPkgName + "\n" + "版本:" + mVersionName + "(" + mVersionCode + ")\n" + "系统缓存:"
                + Formatter.formatShortFileSize(context, mAppCacheSize) + "\n" + "数据:" + mAppDataSize + "\n" + "内存:"
                + Formatter.formatShortFileSize(context, mAppMemoryPssSize * 1024) + "\n";
    }
}
