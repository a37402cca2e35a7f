/*
 * Frees memory by asking ActivityManager to kill the background processes of given packages, and
 * frees system cache by calling the hidden PackageManager.freeStorageAndNotify through reflection.
 * Each memory clean and each cache clean that reaches the reflective call records its time in
 * preferences through PrefHelper. The reflective method is looked up once in the static
 * initializer and stays null if lookup fails; clearAllCacheData then returns at once without
 * writing its timestamp. Cache clearing blocks the calling thread for up to five seconds while it
 * waits for the observer callback.
 */
package com.ali.money.shield.sdk.cleaner.app;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;

import com.ali.money.shield.sdk.cleaner.utils.PrefHelper;
import com.ali.money.shield.sdk.utils.LogHelper;
import com.ali.money.shield.sdk.utils.QdLog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

public class AppCleanManager {
    private static final String logTag = LogHelper.makeLogTag(AppCleanManager.class);

    /**
     * Null when the platform lacks the method or lookup is refused; clearAllCacheData checks for
     * null before invoking it.
     */
    private static Method freeStorageAndNotifyMethod = null;

    static {
        try {
            freeStorageAndNotifyMethod = PackageManager.class.getDeclaredMethod("freeStorageAndNotify", long.class,
                    IPackageDataObserver.class);
            // Lifts Java access checks so the later invoke is not rejected.
            freeStorageAndNotifyMethod.setAccessible(true);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /***
     * 获得sd卡总大小
     */
    private static long getTotalStorageSize() {
        // Returns 0 when there is no external storage directory or StatFs throws;
        // clearAllCacheData reads 0 as an unknown size.
        long sdTotalSize = 0;
        try {
            File sdcardDir = Environment.getExternalStorageDirectory();
            if (sdcardDir == null) {
                return 0;
            }
            String path = sdcardDir.getPath();
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            // Both getters return int, but the product is taken in long after assignment:
            // 4096-byte blocks times 1,000,000 blocks gives 4,096,000,000 bytes.
            sdTotalSize = blockSize * totalBlocks;
        } catch (Exception e) {
        }
        return sdTotalSize;
    }

    /**
     * A null package does nothing; otherwise one kill is followed by a 10 ms pause before
     * returning.
     */
    private static void killPackage(Context context, String pkg) {
        if (pkg != null) {
            killBackgroundApp(context, pkg);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The permission is checked once for the whole list. A failure on one package is logged and
     * the loop moves on to the next, and a null or empty list does nothing.
     */
    private static void killBackgroundApps(Context context, List<AppInfo> appList) {
        if (appList != null && appList.size() > 0) {
            try {
                // Without KILL_BACKGROUND_PROCESSES the kill call would throw SecurityException,
                // so the check lets the method log and skip instead.
                if (context.checkCallingOrSelfPermission(Manifest.permission.KILL_BACKGROUND_PROCESSES) == PackageManager.PERMISSION_GRANTED) {
                    AppInfo app;

                    QdLog.i(logTag, "kill running apps...");
                    ActivityManager activityManager = (ActivityManager) context
                            .getSystemService(Context.ACTIVITY_SERVICE);
                    for (int i = 0; i < appList.size(); i++) {
                        app = appList.get(i);
                        try {
                            QdLog.i(logTag, "kill running app: " + app.mPkgName);
                            activityManager.killBackgroundProcesses(app.mPkgName);
                        } catch (Throwable e) {
                            QdLog.d(logTag, "killBackgroundProcesses error", e);
                        }
                    }
                } else {
                    QdLog.i(logTag, "No permission to execute kill running app");
                }
            } catch (Throwable ex) {
                QdLog.w(logTag, "killApp: Unexpected exception occurred", ex);
            }
        }
    }

    /**
     * A null or empty name does nothing, and errors from the kill are printed rather than
     * rethrown.
     */
    private static void killBackgroundApp(Context context, String pkgName) {
        if (pkgName != null && pkgName.length() > 0) {
            if (context.checkCallingOrSelfPermission(Manifest.permission.KILL_BACKGROUND_PROCESSES) == PackageManager.PERMISSION_GRANTED) {
                QdLog.i(logTag, "kill running app: " + pkgName);
                try {
                    ActivityManager activityManager = (ActivityManager) context
                            .getSystemService(Context.ACTIVITY_SERVICE);
                    activityManager.killBackgroundProcesses(pkgName);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                QdLog.i(logTag, "No permission to execute kill running app");
            }
        }
    }

    public static void cleanMemory(final Context context, final List<AppInfo> appList) {
        killBackgroundApps(context, appList);
        // The timestamp is written even when the list was empty or the permission was missing,
        // because killBackgroundApps returns quietly in those cases.
        PrefHelper.putLong(context, "ali_cleaner_pref_name", "ali_cleaner_pref_key_memory_clean_last_time",
                System.currentTimeMillis());
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only forwards to killPackage; it takes one package and does not record a timestamp.
     */
    public static void cleanMemorySync(final Context context, final String pkgName) {
        if (pkgName != null) {
            killPackage(context, pkgName);
        }
    }

    /***
     * 清理系统缓存
     * 
     * @param context
     */
    public static void clearAllCacheData(final Context context) {
        // Shared with the observer: the binder callback calls notify on it, and the calling thread
        // waits on it below.
        final Object lock = new Object();
        IPackageDataObserver packageDataObserver = new IPackageDataObserver.Stub() {
            @Override
            public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
                synchronized (lock) {
                    lock.notify();
                }
            }
        };
        if (freeStorageAndNotifyMethod == null) {
            return;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            long storageSize = getTotalStorageSize();
            // A size of 0 means the size is unknown, so Long.MAX_VALUE is used to ask for the
            // largest possible amount of free storage; otherwise the request equals the whole
            // external storage size.
            if (storageSize == 0) {
                storageSize = Long.MAX_VALUE;
            }
            freeStorageAndNotifyMethod.invoke(packageManager, storageSize, packageDataObserver);
            synchronized (lock) {
                try {
                    // The 5000 ms bound keeps a missing callback from blocking forever, and an
                    // interrupt ends the wait early without being reported.
                    lock.wait(5000);
                } catch (InterruptedException ex) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Written even when the invoke threw, because the catch above falls through to this line.
        PrefHelper.putLong(context, "ali_cleaner_pref_name", "ali_cleaner_pref_key_system_cache_clean_last_time",
                System.currentTimeMillis());
    }

}
