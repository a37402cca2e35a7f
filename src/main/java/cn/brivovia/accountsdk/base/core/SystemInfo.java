/*
 * Reads app version data and system services through the application context that AccountSdk.init
 * stores in appContext. Every method dereferences appContext, so calling any of them before init
 * throws a NullPointerException.
 */
package cn.brivovia.accountsdk.base.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public final class SystemInfo {

    /**
     * Written by AccountSdk.init and null before that.
     */
    public static Context appContext;

    /**
     * 返回版本号
     */
    public static String getVersionCode() {
        PackageManager manager = appContext.getPackageManager();
        // Stays "0" if the package manager reports the app's own package as not found.
        String code = "0";
        try {
            // versionCode is an int, so joining it to an empty string turns 42 into "42".
            code = "" + manager.getPackageInfo(appContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return code;
    }

    public static String getVersionName() {
        PackageManager manager = appContext.getPackageManager();
        // Kept if the package lookup fails. A package with no versionName returns null here
        // instead.
        String name = "unknow";
        PackageInfo info;
        try {
            info = manager.getPackageInfo(appContext.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return name;
    }

    /**
     * 返回ConnectivityManager
     */
    public static ConnectivityManager getConnectivityManager() {
        // getSystemService returns null for a service the device does not provide, and the cast
        // passes that null through to the caller.
        return (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 返回TelephonyManager
     */
    public static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 返回WifiManager
     */
    public static WifiManager getWifiManager() {
        return (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
    }
}
