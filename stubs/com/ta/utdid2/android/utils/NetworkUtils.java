// Stand-in for the UTDID SDK's network helpers: reads the platform ConnectivityManager.
package com.ta.utdid2.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnectInternet(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isConnectInternet(context);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** {type name, subtype name} of the active network; {"Unknown", "Unknown"} when there is none. */
    public static String[] getNetworkState(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return new String[]{"Unknown", "Unknown"};
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return new String[]{"Wi-Fi", info.getSubtypeName()};
        }
        return new String[]{"2G/3G", info.getSubtypeName()};
    }
}
