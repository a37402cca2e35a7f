/*
 * Helpers for activities and windows: telling whether this app is in the foreground and which of
 * its activities is on top, finding intent handlers, unwrapping a Context to its Activity, and
 * changing that activity's orientation or fullscreen flags. getTopActivity drives the foreground
 * checks. It first requires this app's process, matched by a name equal to the package name, to
 * have foreground importance, then inspects the top of the most recent task. unwrapActivity feeds
 * the window and orientation-setting helpers, which do nothing or return false when no Activity is
 * behind the context.
 */
package cn.brivovia.library.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import cn.brivovia.library.stat.log.StatLogger.NgLog;

import java.util.List;

/**
 * Activity相关辅助类
 *
 */
public class TopActivityUtils {

    /**
     * 判断应用是否在前台
     */
    public static boolean isAppInForeground(Context context) {
        // True only when one of this app's own activities is reported on top.
        return getTopActivity(context) != null;
    }

    public static ComponentName getTopActivity(Context context) {
        final String packageName = context.getPackageName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        boolean appOnTop = false;
        // 判断应用的进程状态（在前台或后台）
        List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (RunningAppProcessInfo process : processes) {
                // Only a process named exactly the package name matches, so a secondary process
                // named with a ":suffix" is not considered.
                if (packageName.equals(process.processName)) {
                    // 找到本应用进程，判断是否在前台
                    appOnTop = process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    break;
                }
            }
        }

        if (appOnTop) {
            // 应用在前台运行
            List<RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && tasks.size() > 0) {
                RunningTaskInfo task = tasks.get(0);
                if (null != task && null != task.topActivity) {
                    ComponentName component = task.topActivity;
                    // Checking the package keeps another app's activity sitting on top of this
                    // task from being returned.
                    if (null != component && TextUtils.equals(
                            packageName, component.getPackageName())) { // 保险起见，验证下包名
                        return task.topActivity;
                    }
                }
            }
        }

        // Also reached when the process is foreground but the top activity belongs to another
        // package.
        return null; // 不在前台
    }

    /**
     * 获取应用在前台运行的时候，次应用Top Activity的Class名称
     */
    public static String getTopActivityClassName(Context context) {
        ComponentName component = getTopActivity(context);
        if (null != component) {
            // This is the fully qualified class name of the top activity.
            return component.getClassName();
        }
        return null;
    }

    /**
     * 查找该系统上安装的能对给定 intent 做出响应的应用的包名，排除本应用自己
     */
    public static String findSystemHandlerPackage(Context context, Intent intent) {
        try {
            final String packageName = context.getPackageName();
            // Flags 0 asks for all matching activities with no extra filtering.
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
                            // The first system package other than this app, in the order the query
                            // returns, is chosen.
                            return resolveInfo.activityInfo.packageName;
                        }
                    }
                }
            }
        } catch (Exception e) {
            NgLog.warn(e);
        }

        // Null when there is no matching system handler or the query threw.
        return null;
    }

    /**
     * 判断该系统上某个 Activity 是否存在
     *
     * @param context   The {@link android.content.Context Context}.
     * @param pkgName   The name of the package that contains the component.
     * @param className The name of the component to check.
     */
    public static boolean isActivityAvailable(Context context, String pkgName, String className) {
        if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(className)) {
            return false;
        }

        Intent intent = new Intent();
        // An explicit component, so resolution succeeds only for that exact package and class.
        intent.setClassName(pkgName, className);

        // A non-null result means the activity is installed and resolvable.
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    /**
     * 从 {@link android.content.Context Context} 中获取 {@link android.app.Activity
     * Activity}
     *
     * @param context The {@link android.content.Context Context}
     */
    public static Activity unwrapActivity(Context context) {
        if (context == null) {
            return null;
        }

        if (context instanceof Activity) {
            return (Activity) context;
        }

        if (context instanceof ContextWrapper) {
            // Walks the wrapper chain, so a theme wrapper around an Activity unwraps in one step.
            // The walk ends at a base context that is neither kind.
            return unwrapActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    public static void setScreenOrientation(Context context, int orientation) {
        if (null == context) {
            return;
        }
        Activity activity = unwrapActivity(context);
        // unwrapActivity returns null for non-Activity contexts, which are skipped here.
        if (null != activity) {
            // orientation is an ActivityInfo screen-orientation constant.
            activity.setRequestedOrientation(orientation);
        }
    }

    /**
     * 获得当前屏幕的方向，Configuration.ORIENTATION_PORTRAIT、Configuration.ORIENTATION_LANDSCAPE
     * or Configuration.ORIENTATION_UNDEFINED.<br>
     * <code>@return</code>
     */
    public static int getScreenOrientation(Context context) {
        // Reads from the context's current resource configuration.
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * 是否全屏显示
     */
    public static boolean isFullScreen(Context context) {
        // Same null result applies here for non-Activity contexts, which report false.
        Activity activity = unwrapActivity(context);
        if (null == activity) {
            return false;
        }
        // Tests the FLAG_FULLSCREEN bit of the window's current layout flags.
        int flag = activity.getWindow().getAttributes().flags;
        return (flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * 进入全屏模式，可以不传参
     */
    public static void enterFullScreen(Context context) {
        Activity activity = unwrapActivity(context);
        if (null != activity) {
            Window window = activity.getWindow();
            // FLAG_FORCE_NOT_FULLSCREEN overrides FLAG_FULLSCREEN, so it is cleared first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 退出全屏模式，可以不传参
     */
    public static void exitFullScreen(Context context) {
        Activity activity = unwrapActivity(context);
        if (null != activity) {
            Window window = activity.getWindow();
            // The reverse of enterFullScreen: the forcing flag now overrides any remaining
            // fullscreen request.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }
}
