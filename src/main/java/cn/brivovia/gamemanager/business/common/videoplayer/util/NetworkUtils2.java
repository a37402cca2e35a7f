package cn.brivovia.gamemanager.business.common.videoplayer.util;

import android.content.Context;

import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;

/**
 * The network as the video player needs it: connected or not, Wi-Fi or not, and the type name
 * ("wifi", "4g", "3g", "2g", ..., "unavailable") for stats and preload rules.
 */
public final class NetworkUtils2 {

    private NetworkUtils2() {
    }

    public static String getNetworkType() {
        return NetworkStateManager.getNetworkState().getName();
    }

    public static String getNetworkType(Context context) {
        return NetworkStateManager.getNetworkState(context).getName();
    }

    public static boolean isNetworkAvailable() {
        return NetworkStateManager.isNetworkAvailable();
    }

    public static boolean isConnected(Context context) {
        return NetworkStateManager.isNetworkAvailable(context);
    }

    public static boolean isWifiConnected() {
        return NetworkStateManager.getNetworkState() == NetworkState.WIFI;
    }
}
