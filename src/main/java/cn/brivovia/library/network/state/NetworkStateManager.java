/*
 * Maps the system's active network info to a NetworkState. A lazily created singleton keeps a
 * context for getState, while the static getNetworkState overloads probe a given context or the
 * global application. A null context or a failing connectivity lookup yields UNKNOW, and no
 * connected network yields UNAVAILABLE. Any non-mobile connection counts as WIFI, and mobile ones
 * are split by subtype and by a "wap" marker in the extra info.
 */
package cn.brivovia.library.network.state;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.brivovia.library.status.GlobalContext;

/**
 * The current network state, probed from the system's connectivity service.
 */
public final class NetworkStateManager {
    private static volatile NetworkStateManager instance;
    private final Context context;

    private NetworkStateManager(Context context) {
        // Falls back to the given context itself when it reports no application context.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static NetworkStateManager getInstance(Context context) {
        // Double-checked locking on a volatile field, so only the first call's context is kept and
        // later calls ignore their argument.
        if (instance == null) {
            synchronized (NetworkStateManager.class) {
                if (instance == null) {
                    instance = new NetworkStateManager(context);
                }
            }
        }
        return instance;
    }

    public NetworkState getState() {
        return getNetworkState(context);
    }

    public boolean isWifiConnected() {
        return getState() == NetworkState.WIFI;
    }

    public static NetworkState getNetworkState() {
        return getNetworkState(GlobalContext.getInstance().getApplication());
    }

    public static NetworkState getNetworkState(Context context) {
        if (context == null) {
            return NetworkState.UNKNOW;
        }
        NetworkInfo info;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = manager == null ? null : manager.getActiveNetworkInfo();
        } catch (RuntimeException e) {
            return NetworkState.UNKNOW;
        }
        if (info == null || !info.isConnectedOrConnecting()) {
            return NetworkState.UNAVAILABLE;
        }
        // Every non-mobile connection type is reported as WIFI, not only Wi-Fi itself.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkState.WIFI;
        }
        int subtype = info.getSubtype();
        boolean wap = info.getExtraInfo() != null && info.getExtraInfo().contains("wap");
        // Subtypes up to NETWORK_TYPE_CDMA count as 2G and LTE counts as 4G. Every other subtype,
        // newer ones included, falls through to 3G.
        if (subtype <= TelephonyManager.NETWORK_TYPE_CDMA) {
            return wap ? NetworkState.WAP_2G : NetworkState.NET_2G;
        }
        if (subtype == TelephonyManager.NETWORK_TYPE_LTE) {
            return NetworkState.NET_4G;
        }
        return wap ? NetworkState.WAP_3G : NetworkState.NET_3G;
    }

    public static boolean isNetworkAvailable() {
        return getNetworkState() != NetworkState.UNAVAILABLE;
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkState(context) != NetworkState.UNAVAILABLE;
    }
}
