/*
 * Reads the application context from the SdkConfig in SdkEnvironment on every call, so each lookup
 * follows the latest config. Before a config is set, getContext, getPackageName and the version
 * getters return null. The two manager getters call getContext() directly, so they need init
 * first.
 */
package cn.brivovia.accountsdk.base.env;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import cn.brivovia.accountsdk.base.env.config.SdkConfig;

/**
 * The application context given at init (SdkConfig), and what is read from it.
 */
public final class AppContextHolder {
    private AppContextHolder() {
    }

    public static Context getContext() {
        SdkConfig config = SdkEnvironment.getInstance().getSettings().getConfig();
        return config != null ? config.getContext() : null;
    }

    public static ActivityManager getActivityManager() {
        // This getter has no null guard, so it needs a config with a context already set.
        return (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static String getPackageName() {
        Context context = getContext();
        return context != null ? context.getPackageName() : null;
    }

    private static PackageInfo packageInfo() {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        try {
            // Flag 0 asks for no extra package data; any lookup failure, such as an unknown
            // package, yields null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getPlatformVersionName() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionName : null;
    }

    public static String getPlatformVersionCode() {
        PackageInfo info = packageInfo();
        // Turns the int into decimal text, so versionCode 42 becomes "42".
        return info != null ? String.valueOf(info.versionCode) : null;
    }
}
