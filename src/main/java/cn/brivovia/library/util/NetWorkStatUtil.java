/*
 * Classifies the current connection as one of the NetworkState values, attaches an extra label and
 * the operator name, and derives codes and names from it. getNetworkState does the work; the other
 * public methods call it each time, so every call queries the system services anew. The two
 * manager fields are taken from the first context passed and reused afterwards.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.brivovia.library.stat.log.NgLog;

/**
 * 网络状况
 */
public class NetWorkStatUtil {

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkState(context) != NetworkState.UNAVAILABLE;
    }

    /**
     * Maps the state to a code: WIFI "2", 2G WAP "0", 2G, 3G or 4G "1", and UNAVAILABLE "99".
     */
    public static String getNetworkTypeCode(Context context) {
        NetworkState networkState = getNetworkState(context);
        if (networkState == NetworkState.WIFI)
            return "2";
        else if (networkState == NetworkState.NET_2G_WAP)
            return "0";
        else if (networkState == NetworkState.NET_2G
                || networkState == NetworkState.NET_3G
                || networkState == NetworkState.NET_4G)
            return "1";
        return "99";
    }

    // util network access

    private static ConnectivityManager connectivityManager;

    private static TelephonyManager telephonyManager;

    public static NetworkState getNetworkState(Context context) {
        NetworkState networkState = null;
        NetworkInfo networkInfo = null;
        try {
            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) context.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
            }
            networkInfo = connectivityManager.getActiveNetworkInfo();
            // With no active network, an available Wi-Fi network is preferred over an available
            // mobile one.
            if (networkInfo == null) { // no active network
                NetworkInfo wifiInfo =
                        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo =
                        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (wifiInfo != null && wifiInfo.isAvailable()) {
                    networkInfo = wifiInfo;
                } else if (mobileInfo != null && mobileInfo.isAvailable()) {
                    networkInfo = mobileInfo;
                }
            }
            // Roaming counts as connected even when the network is neither connected nor
            // connecting.
            if (networkInfo != null && (networkInfo.isConnectedOrConnecting() || networkInfo.isRoaming())) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkState = NetworkState.WIFI;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) { // 2g 3g 4g
                    // Mobile subtypes numbered up to NETWORK_TYPE_CDMA are treated as 2G; higher
                    // ones start as 3G.
                    if (networkInfo.getSubtype() <= TelephonyManager.NETWORK_TYPE_CDMA) { // 2G
                        if (isWapApn(networkInfo.getExtraInfo()))
                            networkState = NetworkState.NET_2G_WAP;
                        else
                            networkState = NetworkState.NET_2G;
                    } else { // 3g 4G
                        networkState = NetworkState.NET_3G;
                        TelephonyManager t = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        // Raised to 4G only when the telephony network type is 13.
                        if (t.getNetworkType() == 13) {
                            networkState = NetworkState.NET_4G;
                        }
                    }
                } else {
                    // Any other connected type is reported as WIFI.
                    networkState = NetworkState.WIFI;
                }
            }
        } catch (Exception e) {
            NgLog.warn(e);
        }
        // No usable network, or an exception inside the try, ends as UNAVAILABLE.
        if (networkState == null) {
            networkState = NetworkState.UNAVAILABLE;
        }

        if (networkState == NetworkState.WIFI) {
            networkState.setExtra("wifi");
        } else if (networkInfo != null) {
            // Non-Wi-Fi states get the network's extra info, or its subtype name when that is
            // null; UNAVAILABLE without any NetworkInfo keeps its previous extra.
            networkState.setExtra(getExtraOrSubtypeName(networkInfo));
        }

        // operator
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        String networkOperator = telephonyManager.getNetworkOperatorName();
        // A null or empty operator name is stored as "unknown".
        if (networkOperator == null || networkOperator.length() == 0) {
            networkState.setOperator("unknown");
        } else {
            networkState.setOperator(networkOperator);
        }
        return networkState;
    }

    /**
     * Upper-cases the constant's name field: WIFI gives "WIFI", UNAVAILABLE gives "UNAVAILABLE",
     * and the mobile states, whose name is "", give "UNKNOWN".
     */
    public static String getNetworkStateName(Context context) {
        NetworkState networkState = getNetworkState(context);
        String networkStateName = "UNKNOWN";
        if (networkState != null) {
            String tmpName = networkState.getName();
            if (tmpName != null && tmpName.length() > 0) {
                networkStateName = tmpName.toUpperCase();
            }
        }
        return networkStateName;
    }

    private static String getExtraOrSubtypeName(NetworkInfo networkInfo) {
        String extraInfo = networkInfo.getExtraInfo();
        return extraInfo == null ? networkInfo.getSubtypeName() : extraInfo;
    }

    /**
     * 网络，目前就是2g, 3g, 4g,wifi
     */
    public enum NetworkState {
        /**
         * Each constant is one shared instance, so operator and extra are overwritten by every
         * getNetworkState call and seen by everyone holding that constant.
         */
        WIFI("wifi"), NET_2G(""), NET_2G_WAP(""), NET_3G(""), NET_4G(""), UNAVAILABLE("unavailable");

        private String name;

        private String operator;

        private String extra;

        NetworkState(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        /**
         * True for the two 2G states, 3G and 4G; false for WIFI and UNAVAILABLE.
         */
        public boolean isMobileNet() {
            return NetworkState.NET_4G == this
                    || NetworkState.NET_3G == this
                    || NetworkState.NET_2G == this
                    || NetworkState.NET_2G_WAP == this;
        }

        public boolean isWifi() {
            return NetworkState.WIFI == this;
        }
    }

    private static boolean isWapApn(String apn) {
        return apn != null && apn.contains("");
    }

}
