package cn.brivovia.videoplayer.util;

import android.content.Context;

import cn.brivovia.library.env.AppContext;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.state.NetworkStateManager;

/**
 * The network as the player sees it: its name for stats, WiFi or not, and the numeric codes the
 * preload policy switches on (-1 none, 1 2G, 4 3G, 5 WiFi, 6 4G, 0 other).
 */
public final class NetworkChecker {
    private NetworkChecker() {
    }

    /** The network's name for stats, e.g. "wifi". */
    public static String getNetworkType(Context context) {
        return NetworkStateMonitor.getNetworkType(context).getName();
    }

    public static int getNetworkType() {
        NetworkType type = NetworkStateMonitor.getNetworkType(AppContext.getContext());
        switch (type) {
            case UNAVAILABLE:
                return -1;
            case NET_2G:
            case NET_2G_WAP:
                return 1;
            case NET_3G:
                return 4;
            case WIFI:
                return 5;
            case NET_4G:
                return 6;
            default:
                return 0;
        }
    }

    public static boolean isNetworkAvailable() {
        return NetworkStateManager.isNetworkAvailable();
    }

    /** isNetworkAvailable() */
    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isWifi() {
        return NetworkStateMonitor.getNetworkType(AppContext.getContext()).isWifi();
    }
}
