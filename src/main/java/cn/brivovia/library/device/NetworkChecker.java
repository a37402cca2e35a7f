package cn.brivovia.library.device;

import android.content.Context;
import android.content.res.Configuration;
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

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The tallest a full-window view gets upright: the screen's longer side.
     */
    public static int getMaxHeight(Context context) {
        return Math.max(getScreenWidth(context), getScreenHeight(context));
    }

    /**
     * The upright height left below the system bars.
     */
    public static int getMinHeight(Context context) {
        return getMaxHeight(context) - getStatusBarHeight(context) - getNavigationBarHeight(context.getResources());
    }

    /**
     * The tallest a full-window view gets lying on its side: the screen's shorter side.
     */
    public static int getLandscapeMaxHeight(Context context) {
        return Math.min(getScreenWidth(context), getScreenHeight(context));
    }

    public static int getLandscapeMinHeight(Context context) {
        return getLandscapeMaxHeight(context) - getStatusBarHeight(context);
    }
}
