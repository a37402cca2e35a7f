/*
 * Reads the active network through ConnectivityManager and reports availability, connection state,
 * a coarse type label and the wifi signal level. Every public method goes through activeNetwork,
 * so a null Context, a missing service or no active network reads as no network: false, "NONE" or
 * 0.
 */
package cn.uc.paysdk.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * The device's network as the pay SDK reports it: "WIFI", the mobile type ("LTE", "UMTS", ...)
 * or "NONE".
 */
public final class ConnectivityUtils {

    private ConnectivityUtils() {
    }

    /**
     * Single lookup shared by all public methods; returns null when the context, the service or
     * the active network is missing.
     */
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // isAvailable only says connectivity is possible, so this can be true while isConnected is
        // still false.
        return info != null && info.isAvailable();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Wifi is decided by transport type before the subtype switch, so a wifi network never
        // gets a mobile label.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Cellular subtypes fold into families: every HSPA variant reports "UMTS", and EDGE and
        // GPRS both report "GPRS".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "LTE";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "NR";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "UMTS";
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "GPRS";
            default:
                // Unlisted subtypes use the platform's subtype name; a null or empty name gives
                // "MOBILE".
                String name = info.getSubtypeName();
                return name != null && !name.isEmpty() ? name : "MOBILE";
        }
    }

    /**
     * Signal strength (dBm) of the connected wifi, or 0 when not on wifi.
     */
    public static int getRssi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Checked before touching WifiManager, so mobile or no network returns 0 without querying
        // wifi.
        if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
            return 0;
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifi = wm != null ? wm.getConnectionInfo() : null;
        // A missing WifiManager or missing connection info also yields 0, the same value as being
        // off wifi.
        return wifi != null ? wifi.getRssi() : 0;
    }
}
