/*
 * Static helpers that pass work to other apps or the system through intents: opening a URL,
 * starting a package's launch activity with optional extras, sending a broadcast scoped to one
 * package, and opening the uninstall screen for a package. Failures are mostly caught and logged,
 * so callers see them only as a false result, a toast or nothing. uninstallApp calls
 * findSystemHandlerPackage to pin its delete intent to a system handler. getCurrentProcessName
 * asks the running-process list first and reads /proc only when that gives no name.
 */
package cn.brivovia.library.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.res.R;
import cn.brivovia.library.stat.log.StatLogger.NgLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

/**
 * App操作相关辅助类
 *
 */
public class AppLaunchUtils {

    /**
     * Null or empty URLs are ignored. NEW_TASK lets a non-Activity context start the view intent.
     * If no app can handle the URL, the exception is only logged.
     */
    public static void openUrl(Context context, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            NgLog.warn(e);
        }
    }

    /**
     * 启动客户端
     */
    public static boolean launchApp(Context context, String pkgName) {
        // Delegates with null extras, so it shares the same toast-and-false failure path.
        return launchAppWithExtras(context, pkgName, null);
    }

    /**
     * 启动客户端，传递extras给此客户端
     */
    public static boolean launchAppWithExtras(Context context, String pkgName, Bundle extras) {
        if (!TextUtils.isEmpty(pkgName)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                // Returns null when the package is not installed or has no launch activity. The
                // next call then throws, and the catch shows the toast and returns false.
                Intent intent = packageManager.getLaunchIntentForPackage(pkgName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Clears the package field. The component already set on the launch intent still
                // picks the target activity.
                intent.setPackage(null);
                if (null != extras) {
                    intent.putExtras(extras);
                }
                context.startActivity(intent);
                // True means startActivity returned without throwing, not that the target app
                // finished starting.
                return true;
            } catch (Exception e) {
                ToastUtil.showToast("启动游戏失败");
                NgLog.warn(e);
            }
        }
        // Reached for an empty package name or after any caught failure.
        return false;
    }

    /**
     * 向指定的客户端广播消息
     */
    public static void sendBroadcastToPackage(Context context, String pkgName, String action, Bundle extras) {
        // Without both a package and an action, this is a silent no-op.
        if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(action)) {
            try {
                Intent intent = new Intent(action);
                // Restricts delivery to receivers inside pkgName, so other apps registered for the
                // same action do not receive it.
                intent.setPackage(pkgName);
                if (null != extras) {
                    intent.putExtras(extras);
                }
                context.sendBroadcast(intent);
            } catch (Exception e) {
                NgLog.warn(e);
            }
        }
    }

    /**
     * 获取当前进程名
     */
    public static String getCurrentProcessName(Context context) {
        String processName = null;

        // The pid is the key for both the process-list lookup and the /proc path below.
        int pid = android.os.Process.myPid();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The list can be null or leave out this pid. Either way processName stays null and
            // the file fallback runs.
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info != null && info.pid == pid) {
                        processName = info.processName;
                        break;
                    }
                }
            }
        } catch (Throwable t) {
            NgLog.warn(t);
        }

        if (TextUtils.isEmpty(processName)) {
            // Get process name by /proc/pid/cmdline
            BufferedReader reader = null;
            try {
                // cmdline holds the process's arguments separated by NUL bytes, and the process
                // name is the first one.
                File file = new File("/proc/" + pid + "/cmdline");
                reader = new BufferedReader(new FileReader(file));
                processName = reader.readLine();
                if (!TextUtils.isEmpty(processName)) {
                    // Removes NUL bytes from the line so a padded name compares equal to the plain
                    // name.
                    processName = processName.replace("\0", "");
                }
            } catch (Throwable t) {
                NgLog.warn(t);
            } finally {
                // Runs whether or not the read failed. reader is still null if opening the file
                // threw.
                IoUtils2.closeQuietly(reader);
            }
        }
        // Null or empty when both lookups fail.
        return processName;
    }

    /**
     * 卸载指定应用
     */
    public static void uninstallApp(Context context, String packageName) {
        // ACTION_DELETE expects a package: URI naming the app to remove.
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null));
        // 指定卸载动作的Activity包名
        String systemHandlerPackage = findSystemHandlerPackage(context, uninstallIntent);
        // When no system handler is found this sets null, leaving the intent unrestricted so any
        // matching activity may handle it.
        uninstallIntent.setPackage(systemHandlerPackage);
        try {
            context.startActivity(uninstallIntent);
        } catch (Exception e) {
            NgLog.warn(e);
            // A toast tells the user the uninstall screen could not be opened.
            ToastUtil.showToast(R.string.txt_delete_pkg_fail_tip);
        }
    }

    /**
     * 查找该系统上安装的能对给定 intent 做出响应的应用的包名，排除本应用自己
     */
    public static String findSystemHandlerPackage(Context context, Intent intent) {
        try {
            final String packageName = context.getPackageName();
            List<ResolveInfo> resolveInfoList = context.getPackageManager()
                    .queryIntentActivities(intent, 0);

            if (null != resolveInfoList) {
                for (ResolveInfo resolveInfo : resolveInfoList) {
                    if (null != resolveInfo && null != resolveInfo.activityInfo &&
                            null != resolveInfo.activityInfo.applicationInfo) {
                        // 找到第一个系统应用，返回其包名
                        if (!TextUtils.equals(packageName, resolveInfo.activityInfo.packageName) &&
                                (resolveInfo.activityInfo.applicationInfo.flags &
                                        ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                            // The first match in the package manager's result order wins. If a
                            // non-system handler is listed before a system one, the system one is
                            // still returned.
                            return resolveInfo.activityInfo.packageName;
                        }
                    }
                }
            }
        } catch (Exception e) {
            NgLog.warn(e);
        }

        // Null means no system handler other than this app, or the query threw.
        return null;
    }
}
