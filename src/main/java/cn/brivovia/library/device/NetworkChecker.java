package cn.brivovia.library.device;

import android.content.Context;
import android.content.res.Resources;

import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;

/**
 * Device measures (screen and system bars) and whether a network is up, for views sized to the
 * device; the measures come from library.network.NetworkChecker.
 */
public class NetworkChecker {

    protected NetworkChecker() {
    }

    public static int getScreenWidth(Context context) {
        return cn.brivovia.library.network.NetworkChecker.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return cn.brivovia.library.network.NetworkChecker.getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return cn.brivovia.library.network.NetworkChecker.getStatusBarHeight(context);
    }

    public static int getNavigationBarHeight(Resources resources) {
        return cn.brivovia.library.network.NetworkChecker.getNavigationBarHeight(resources);
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkType type = NetworkStateMonitor.getNetworkType(context);
        return type != null && type != NetworkType.UNAVAILABLE;
    }
}
