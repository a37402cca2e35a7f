/*
 * Detects the device's connection through ConnectivityManager, classifies it as a NetworkState and
 * caches the result. refreshNetworkState is the single entry point. getNetworkState and
 * isNetworkAvailable reuse the cache, while isConnected and getNetworkName force a new detection,
 * and getActiveNetworkState only reads the cache. Detection first picks a connected NetworkInfo.
 * It maps the Wi-Fi type directly and maps mobile connections by substrings of their lowercased
 * extra info. Finally it stamps an extra description and the operator name onto the chosen enum
 * constant. getNetworkName adds signal details, read directly for Wi-Fi and through reflection for
 * cellular.
 */
package cn.brivovia.im.push.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.brivovia.im.push.listener.NetworkMonitor;
import cn.brivovia.im.push.util.log.LogProxy;

import java.lang.reflect.Method;
import java.util.List;

public class NetworkStateDetector implements NetworkMonitor {

    /**
     * Used for every system-service lookup, so it must stay valid for the detector's lifetime.
     */
    private Context context;

    /**
     * Null until the first detection; getActiveNetworkState returns it as is, so it can be null
     * before any other call.
     */
    private NetworkState currentState;

    public NetworkStateDetector(Context context) {
        this.context = context;
    }

    @Override
    public NetworkState getNetworkState() {
        return refreshNetworkState(false);
    }

    @Override
    public NetworkState refreshNetworkState(boolean forceRefresh) {
        // Detection runs when forced or on the first call only; later unforced calls return the
        // cached constant even if the network has changed.
        if (forceRefresh || currentState == null) {
            currentState = detectNetworkState(context);
        }
        return currentState;
    }

    private NetworkState detectNetworkState(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);//获取网络连接信息
        // UNKNOW is never returned: every later branch either returns early or assigns a concrete
        // state.
        NetworkState resultState = NetworkState.UNKNOW;
        if (networkInfo == null) {//没有网络连接
            return NetworkState.UNAVAILABLE;
        }
        int nType = networkInfo.getType();
        // A real Wi-Fi connection returns here before the extra and operator stamping below, so
        // the WIFI constant keeps whatever extra an earlier fallback detection stored.
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {//WIFI
            return NetworkState.WIFI;
        } else {//mobile网络
            String info = networkInfo.getExtraInfo();
            if (info != null) {
                info = info.toLowerCase();
            }
            // The first matching substring wins. Extra info "cmwap" gives WAP_2G, "uninet" gives
            // NET_2G and "ctnet" gives NET_3G. Unmatched APNs, an empty extra info, or a
            // non-mobile, non-Wi-Fi type all fall back to WIFI.
            if (nType == ConnectivityManager.TYPE_MOBILE && !TextUtils.isEmpty(info)) {
                if (info.contains("cmwap")) {
                    resultState = NetworkState.WAP_2G;
                } else if (info.contains("cmnet")) {
                    resultState = NetworkState.NET_2G;
                } else if (info.contains("uniwap")) {
                    resultState = NetworkState.WAP_2G;
                } else if (info.contains("uninet")) {
                    resultState = NetworkState.NET_2G;
                } else if (info.contains("3gwap")) {
                    resultState = NetworkState.WAP_3G;
                } else if (info.contains("3gnet")) {
                    resultState = NetworkState.NET_3G;
                } else if (info.contains("ctwap")) {
                    resultState = NetworkState.WAP_3G;
                } else if (info.contains("ctnet")) {
                    resultState = NetworkState.NET_3G;
                } else {
                    resultState = NetworkState.WIFI;
                }
            } else {
                resultState = NetworkState.WIFI;
            }
        }
        // setExtra changes the shared enum constant, so the description is visible to every holder
        // of that state.
        if (resultState == NetworkState.WIFI) {
            resultState.setExtra("wifi");
        } else if (networkInfo != null) {
            resultState.setExtra(getNetworkDescription(networkInfo));
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getNetworkOperatorName();
        // A null or empty operator name is stored as "unknown".
        if (operator == null || operator.length() == 0) {
            resultState.setOperator("unknown");
        } else {
            resultState.setOperator(operator);
        }
        return resultState;
    }

    /**
     * Prefers the active network if it is connected, otherwise takes the first connected entry
     * from getAllNetworkInfo. If neither is found, it returns the active info even when
     * disconnected, so detection still classifies it instead of reporting UNAVAILABLE. A null
     * result comes only from no active info, a null manager, or an exception before the lookup.
     */
    private NetworkInfo getActiveNetworkInfo(Context context) {

        NetworkInfo networkInfo = null;

        try {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (conn == null) {
                return null; // 没取到无论如何都返回null
            }

            networkInfo = conn.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return networkInfo;
            }

            // 上面null或者connected==false,都尝试遍历
            NetworkInfo[] netinfo = conn.getAllNetworkInfo();
            if (netinfo != null) {
                for (int i = 0; i < netinfo.length; i++) {
                    if (netinfo[i] != null && netinfo[i].isConnected()) {
                        return netinfo[i];
                    }
                }
            }

        } catch (Exception e) {
            // Exceptions are printed and swallowed; the method then returns whatever active info
            // was obtained before the failure.
            e.printStackTrace();
        }

        return networkInfo;
    }

    private String getNetworkDescription(NetworkInfo info) {
        // Uses the extra info, which is the same text the classifier matched on, and falls back to
        // the subtype name when it is null.
        String desc = info.getExtraInfo();
        if (desc == null)
            desc = info.getSubtypeName();
        return desc;
    }

    @Override
    public boolean isHostReachable(String host) {
        // Decides purely from the host string, with no network access: "wap.host" gives true,
        // while null or any host without "wap" gives false.
        return host != null && host.contains("wap");
    }

    @Override
    public boolean isConnected() {
        // Forces a fresh detection, which never yields null. The result is then compared through
        // the freshly updated cache field, so this returns false only for UNAVAILABLE.
        NetworkState networkState = refreshNetworkState(true);
        if (networkState == null) {
            return false;
        }
        return currentState != NetworkState.UNAVAILABLE;
    }

    @Override
    public NetworkState getActiveNetworkState() {
        return currentState;
    }

    @Override
    public boolean isNetworkAvailable() {
        // Uses the cached state without forcing detection, so the answer can be stale after a
        // network change.
        NetworkState state = getNetworkState();
        if (state != NetworkState.UNAVAILABLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a Wi-Fi summary. RSSI is bucketed into five levels from 0 to 4, giving text such as
     * "signalLevel = 3; speed = 72Mbps". A missing manager, a failing lookup or null connection
     * info each return an empty string.
     */
    private static String getWifiSignalInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo wifiInfo;
        try {
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Throwable e) {
            LogProxy.error("NetworkUtil", "getConnectionInfo run failure");
            return "";
        }
        if (wifiInfo == null) {
            return "";
        }
        int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);// [0, numLevels-1]
        int speed = wifiInfo.getLinkSpeed();
        String speedUnits = WifiInfo.LINK_SPEED_UNITS;
        String ret = String.format("signalLevel = %d; speed = %d%s"
                , level, speed, speedUnits);
        return ret;
    }

    /**
     * Builds a TelephonyManager through its Context constructor by reflection and calls
     * getAllCellInfo. It appends one line per cell with ASU level and dBm, prefixed by GSM, CDMA,
     * LTE or WCDMA. Any Throwable on the way, including a failed cast or missing method, is logged
     * and the whole result becomes an empty string.
     */
    private String getCellSignalInfo(Context context) {
        StringBuilder signalInfo = new StringBuilder();
        try {
            String TELEPHONY_SERVICE = "android.telephony.TelephonyManager";
            Class<?> telephonyManagerClass = Class.forName(TELEPHONY_SERVICE);
            TelephonyManager manager = (TelephonyManager) telephonyManagerClass.getConstructor(Context.class).newInstance(context);
            Method getAllCellInfo = telephonyManagerClass.getMethod("getAllCellInfo");
            List getAllCellInfoList = (List) getAllCellInfo.invoke(manager);
            if (getAllCellInfoList == null) {
                return "";
            }
            for (Object cellInfo : getAllCellInfoList) {
                String name = cellInfo.getClass().getName();
                if ("android.telephony.CellInfoGsm".equals(name)) {
                    signalInfo.append("GSm :");
                } else if ("android.telephony.CellInfoCdma".equals(name)) {
                    signalInfo.append("Cdma :");
                } else if ("android.telephony.CellInfoLte".equals(name)) {
                    signalInfo.append("Lte :");
                } else if ("android.telephony.CellInfoWcdma".equals(name)) {
                    signalInfo.append("Wcdma :");
                }
                // Cells of any other class get no prefix but still contribute a signal line.
                Method getCellSignalStrength = cellInfo.getClass().getMethod("getCellSignalStrength");
                Object signalStrength = getCellSignalStrength.invoke(cellInfo);
                Method getAsuLevel = signalStrength.getClass().getMethod("getAsuLevel");
                int level = (Integer) getAsuLevel.invoke(signalStrength);
                Method getDbm = signalStrength.getClass().getMethod("getDbm");
                int dbm = (Integer) getDbm.invoke(signalStrength);
                signalInfo.append(String.format("signalLevel = %d asu; signalStrength = %d dBm\n"
                        , level, dbm));
            }
            return signalInfo.toString();
        } catch (Throwable e) {
            LogProxy.error("NetworkUtil", "get mobile network signal s trength info failure");
            return "";
        }
    }

    @Override
    public String getNetworkName() {
        // Forces detection first. The WIFI state, including connections that only fell back to
        // WIFI, reports Wi-Fi signal, other connected states report cell signal, and UNAVAILABLE
        // gives an empty string.
        NetworkState state = refreshNetworkState(true);
        if (state == NetworkState.WIFI) {
            return getWifiSignalInfo(context);
        }
        if (state != NetworkState.UNAVAILABLE) {
            return getCellSignalInfo(context);
        }
        return "";
    }
}
