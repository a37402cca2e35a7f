/*
 * Turns installed or running packages into AppInfo objects. The static initializer resolves the
 * hidden getPackageSizeInfo method and, through ActivityManagerNative.getDefault, the
 * getProcessPss method, leaving either null on failure. getsPackageManager keeps the first
 * PackageManager it obtains in a static field for all later calls. The running-app loader walks
 * each running process's package list, applies exclusion, whitelist or system-app filters, builds
 * an AppInfo for each kept package and divides the process's PSS evenly among the packages that
 * share it. In both loaders a callback that returns true stops the traversal early.
 */
package com.ali.money.shield.sdk.cleaner.app;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.ali.money.shield.sdk.cleaner.process.RunningProcessHelper;
import com.ali.money.shield.sdk.cleaner.provider.AppCleanSQLHelper;
import com.ali.money.shield.sdk.cleaner.utils.Callback;
import com.ali.money.shield.sdk.utils.LogHelper;
import com.ali.money.shield.sdk.utils.QdLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("NewApi")
public class AppManager {
    private static String logTag = LogHelper.makeLogTag(AppManager.class);
    private static PackageManager sPackageManager = null;
    private static Method getPackageSizeInfoMethod = null;
    private static Method getProcessPssMethod = null;
    private static Object activityManagerNative = null;

    static

    {
        try {
            getPackageSizeInfoMethod = PackageManager.class.getDeclaredMethod("getPackageSizeInfo", String.class,
                    IPackageStatsObserver.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getPackageSizeInfoMethod != null) {
            getPackageSizeInfoMethod.setAccessible(true);
        }
        try {
            Class activityManagerCls = Class.forName("android.app.ActivityManagerNative");
            Method getDefaultMethod = activityManagerCls.getDeclaredMethod("getDefault");
            // getDefault is static, so the class passed as the receiver is ignored by invoke.
            activityManagerNative = getDefaultMethod.invoke(activityManagerCls);
            if (activityManagerNative != null) {
                // Looked up on the runtime class of the returned object, because the method is
                // declared there.
                getProcessPssMethod = activityManagerNative.getClass().getDeclaredMethod("getProcessPss", int[].class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getProcessPssMethod != null) {
            getProcessPssMethod.setAccessible(true);
        }
    }

    /**
     * The Context of the first call supplies the manager, and the Context passed to later calls is
     * ignored.
     */
    public static PackageManager getsPackageManager(final Context context) {
        if (sPackageManager != null)
            return sPackageManager;

        sPackageManager = context.getPackageManager();
        return sPackageManager;
    }

    public static void loadAllInstalledAppInfo(final Context context, final boolean readLabel,
            final boolean readDescription, final boolean readIcon, final Callback<AppInfo, Boolean> collectCb) {
        PackageManager packageManager = getsPackageManager(context);
        // GET_UNINSTALLED_PACKAGES also returns packages that were uninstalled but kept their
        // data.
        List<ApplicationInfo> appInfoList = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        if (appInfoList != null && appInfoList.size() > 0) {
            Iterator<ApplicationInfo> it = appInfoList.iterator();
            while (it.hasNext()) {
                ApplicationInfo info = it.next();
                // The five-argument overload computes sizes, so each app can block for up to five
                // seconds.
                AppInfo appInfo = AppInfo.createAppInfo(context, info, readLabel, readDescription, readIcon);
                if (appInfo != null && collectCb != null) {
                    // Null AppInfo results are never passed to the callback, and a true return
                    // stops the whole listing.
                    if (collectCb.onCallback(appInfo)) {
                        break;
                    }
                }
            }
        }
    }

    public static List<AppInfo> loadAllRunningAppData(final Context context, final boolean readLabel,
            final boolean readDescription, final boolean readIcon, final List<String> excludes, final boolean exclude) {
        // Defaults to computing sizes and passes no callback.
        return loadAllRunningAppData(context, readLabel, readDescription, readIcon, excludes, exclude, true, null);
    }

    /**
     * @param context
     * @param readLabel
     *            if true, the label is loaded into AppInfo.mLable, otherwise
     *            android.content.pm.ApplicationInfo.labelRes is stored in
     *            AppInfo.mLableId
     * @param readDescription
     * @param readIcon
     * @param excludes
     *            需要过滤的包名列表
     * @param exclude
     *            是否需要过滤白名单
     * @param calculateSize
     *            是否计算应用大小
     * @param collectCb
     *            处理每个应用信息的回调， 如果返回true, 停止遍历， 否则继续遍历
     */
    public static List<AppInfo> loadAllRunningAppData(final Context context, final boolean readLabel,
            final boolean readDescription, final boolean readIcon, final List<String> excludes, final boolean exclude,
            final boolean calculateSize, final Callback<AppInfo, Boolean> collectCb) {
        final String selfPkgName = context.getPackageName();
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> runApps = RunningProcessHelper.getRunningAppProcesses2(context);
        final List<AppInfo> newList = new ArrayList<AppInfo>();
        if (runApps != null && runApps.size() > 0) {
            PackageManager packageManager = getsPackageManager(context);
            if (exclude) {
                // Runs once, before the loop, ahead of the isAppWhiteListValid checks made inside
                // it.
                AppCleanSQLHelper.checkAppWhiteList(context);
            }
            for (ActivityManager.RunningAppProcessInfo info : runApps) {
                String[] pkgNameSet = info.pkgList;
                // A process can host several packages, and each is handled separately, so one
                // package running in several processes can be added more than once.
                for (int i = 0; i < pkgNameSet.length; ++i) {
                    String pkgName = pkgNameSet[i];
                    if (excludes != null && excludes.contains(pkgName)) {
                        continue;
                    }
                    if (pkgName.equals(selfPkgName)) {
                        continue;
                    }
                    // Whitelist and system-app filtering applies only when exclude is true.
                    {
                        // 过滤之后还在加入列表的都是没放在白名单中的
                        try {
                            ApplicationInfo pkgInfo = null;
                            // When exclude is false there is no filtering. A valid whitelist skips
                            // packages by their table row, and without one every system app and
                            // updated system app is skipped.
                            if (!exclude) {
                                pkgInfo = packageManager.getApplicationInfo(pkgName, 0);
                            } else if (AppCleanSQLHelper.isAppWhiteListValid()) {
                                AppCleanWhiteListItem item = AppCleanSQLHelper.queryRowFromAppCleanTable(context,
                                        pkgName);
                                // The package is kept only when it has no row, or its row has
                                // clean type 1 and protected 0.
                                if (item != null
                                        && (item.getAppCleanType() != 1 || item
                                                .getAppCleanProtected() != 0)) {
                                    continue;
                                }
                                pkgInfo = packageManager.getApplicationInfo(pkgName, 0);
                            } else {
                                pkgInfo = packageManager.getApplicationInfo(pkgName, 0);
                                if ((pkgInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                                    // 该应用程序是个系统程序
                                    continue;
                                }
                                if ((pkgInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) > 0) {
                                    // 该应用程序是个系统程序
                                    continue;
                                }
                            }
                            if (pkgInfo != null) {
                                AppInfo appInfo = AppInfo.createAppInfo(context, pkgInfo, readLabel, readDescription,
                                        readIcon, calculateSize);
                                appInfo.mPid = info.pid;
                                newList.add(appInfo);
                                Debug.MemoryInfo[] pidMemoryInfoArr = am.getProcessMemoryInfo(new int[] { info.pid });
                                if (pidMemoryInfoArr != null && pidMemoryInfoArr.length > 0) {
                                    // Integer division shares the process PSS evenly: 30000 kB
                                    // across 3 packages adds 10000 kB to each.
                                    appInfo.mAppMemoryPssSize += pidMemoryInfoArr[0].getTotalPss() / pkgNameSet.length;
                                }
                                if (collectCb != null) {
                                    if (collectCb.onCallback(appInfo)) {
                                        // An early stop returns the list built so far, including
                                        // the app just passed to the callback.
                                        return newList;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A failure on one package, such as a missing package, is logged and
                            // the loop goes on to the next.
                            QdLog.w(logTag, "loadAllRunningAppData error", e);
                        }
                    }
                }
            }
        }
        return newList;
    }

}
