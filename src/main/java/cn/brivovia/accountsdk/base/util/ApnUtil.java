/*
 * Classifies the current connection as wifi, 2g, 3g, 4g or unknown. getNetworkType asks the
 * ConnectivityManager for the active network, falling back to an available wifi network and then a
 * mobile one. A connected wifi network maps to a special code, and a mobile network to its
 * telephony subtype. buildNetworkType turns that code into a NetworkType, taking its name from a
 * static code-to-name table that is filled on first use.
 */
package cn.brivovia.accountsdk.base.util;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import cn.brivovia.accountsdk.base.env.AppContextHolder;
import cn.brivovia.accountsdk.base.log.Logger;

/**
 * Desc : 获取网络类型
 */
public class ApnUtil {

    private static final String TAG = "APNUtil";

    /**
     * Filled by initNetworkTypeNames on the first buildNetworkType call; a code missing from it
     * gives a null name, which NetworkType.getName reports as unknown.
     */
    private static SparseArray<String> networkTypeNames = new SparseArray<String>();

    /**
     * Maps each listed telephony subtype to its generation, e.g. NETWORK_TYPE_LTE to 4g and
     * NETWORK_TYPE_HSPA to 3g; running it again only overwrites the same entries.
     */
    private static void initNetworkTypeNames() {
        if (networkTypeNames == null) {
            networkTypeNames = new SparseArray<String>();
        }
        networkTypeNames.put(NetworkType.CODE_WIFI, NetworkType.WIFI);
        networkTypeNames.put(NetworkType.CODE_UNKNOWN, NetworkType.UNKNOWN);

        networkTypeNames.put(TelephonyManager.NETWORK_TYPE_1xRTT, NetworkType.NET_2G);
        networkTypeNames.put(TelephonyManager.NETWORK_TYPE_CDMA, NetworkType.NET_2G);
        networkTypeNames.put(TelephonyManager.NETWORK_TYPE_EDGE, NetworkType.NET_2G);
        networkTypeNames.put(TelephonyManager.NETWORK_TYPE_EVDO_0, NetworkType.NET_3G);
        networkTypeNames.put(TelephonyManager.NETWORK_TYPE_EVDO_A, NetworkType.NET_3G);
        networkTypeNames.put(TelephonyManager.NETWORK_TYPE_GPRS, NetworkType.NET_2G);
        networkTypeNames.put(TelephonyManager.NETWORK_TYPE_HSDPA, NetworkType.NET_3G);
        networkTypeNames.put(TelephonyManager.NETWORK_TYPE_HSPA, NetworkType.NET_3G);
        networkTypeNames.put(TelephonyManager.NETWORK_TYPE_HSUPA, NetworkType.NET_3G);
        networkTypeNames.put(TelephonyManager.NETWORK_TYPE_UMTS, NetworkType.NET_3G);
        networkTypeNames.put(TelephonyManager.NETWORK_TYPE_EHRPD, NetworkType.NET_3G);
        networkTypeNames.put(TelephonyManager.NETWORK_TYPE_EVDO_B, NetworkType.NET_3G);
        networkTypeNames.put(TelephonyManager.NETWORK_TYPE_HSPAP, NetworkType.NET_3G);
        networkTypeNames.put(TelephonyManager.NETWORK_TYPE_IDEN, NetworkType.NET_2G);
        networkTypeNames.put(TelephonyManager.NETWORK_TYPE_LTE, NetworkType.NET_4G);
        networkTypeNames.put(TelephonyManager.NETWORK_TYPE_GSM, NetworkType.NET_2G);
        networkTypeNames.put(TelephonyManager.NETWORK_TYPE_TD_SCDMA, NetworkType.NET_3G);
        networkTypeNames.put(TelephonyManager.NETWORK_TYPE_IWLAN, NetworkType.NET_4G);
    }

    public static NetworkType getNetworkType() {
        NetworkType networkType = null;
        try {
            ConnectivityManager cm = AppContextHolder.getConnectivityManager();
            NetworkInfo info = cm.getActiveNetworkInfo();
            // With no active network, wifi is preferred if available, then mobile; available does
            // not mean connected, which the next check tests.
            if (info == null) {
                NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // 判断wifi是否可用
                if (wifi != null && wifi.isAvailable()) {
                    info = wifi;
                } else if (mobile != null && mobile.isAvailable()) {
                    info = mobile;
                }
            }
            // A roaming network counts even when it is neither connected nor connecting. Anything
            // that is not wifi is keyed by getSubtype, so a mobile LTE link yields code
            // NETWORK_TYPE_LTE and name 4g.
            if (info != null && (info.isConnectedOrConnecting() || info.isRoaming())) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkType = buildNetworkType(NetworkType.CODE_WIFI);
                } else {
                    networkType = buildNetworkType(info.getSubtype());
                }
            }

        } catch (Exception e) {
            // Any exception, such as one from a null ConnectivityManager, is logged and leads to
            // the unknown result below.
            Logger.error(TAG, "getNetworkType", "", e);
        }
        // Still null when no network is usable or after a failure, so callers always get a
        // non-null NetworkType, here with CODE_UNKNOWN.
        if (networkType == null) {
            networkType = buildNetworkType(NetworkType.CODE_UNKNOWN);
        }
        return networkType;

    }

    private static NetworkType buildNetworkType(int networkCode) {
        if (networkTypeNames == null || networkTypeNames.size() == 0) {
            initNetworkTypeNames();
        }
        NetworkType networkType = new NetworkType();
        networkType.setCode(networkCode);
        networkType.setName(networkTypeNames.get(networkCode));
        return networkType;
    }

    /**
     * Pairs a numeric code, either CODE_WIFI or a TelephonyManager subtype, with a display name.
     */
    public static class NetworkType {

        /**
         * Negative, so it cannot clash with the TelephonyManager subtype codes that share the name
         * table.
         */
        public static final int CODE_WIFI = -2;

        public static final int CODE_UNKNOWN = TelephonyManager.NETWORK_TYPE_UNKNOWN;

        public static final String WIFI = "wifi";

        public static final String UNKNOWN = "unknown";

        public static final String NET_2G = "2g";

        public static final String NET_3G = "3g";

        public static final String NET_4G = "4g";

        /**
         * {@link ApnUtil.NetworkType#CODE_WIFI} stands for wifi {@link
         * android.telephony.TelephonyManager#NETWORK_TYPE_GPRS} for gprs {@link
         * android.telephony.TelephonyManager#NETWORK_TYPE_EDGE} for edge etc.
         */
        private int code;

        private String name;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getName() {
            return name == null ? UNKNOWN : name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

}
