/*
 * Classifies the device's current connection as Wi-Fi, 2G, 2G WAP, 3G, 4G or unavailable, and
 * reacts to the framework's network-change notification. getNetworkType2 does all the detection,
 * and getNetworkType, isNetworkAvailable, getNetworkState and getInstance only wrap or reinterpret
 * its result. It caches the ConnectivityManager and TelephonyManager in static fields from the
 * first context passed in. It also writes the sub-type and operator name into the NetworkType
 * object it returns, so that same object carries whatever the latest call stored. init must run
 * once for onNotify to receive anything.
 */
package cn.brivovia.library.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.ngdid.DeviceUtil;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.u3wrap.core.UCCoreWrap;

/**
 * 网络状态变化的观察者
 */
public final class NetworkStateMonitor implements NotifyListener {

    /**
     * Obtained from the first context seen by getNetworkType2 and reused on every later call,
     * whatever context those calls pass.
     */
    private static ConnectivityManager connectivityManager;
    /**
     * Cached the same lazy way, but filled only after the connection type is decided and used just
     * to read the operator name.
     */
    private static TelephonyManager telephonyManager;
    /**
     * Set once by init; holding it keeps the constructor's notification registration from being
     * repeated.
     */
    private static NetworkStateMonitor instance;

    /**
     * Synchronized so that concurrent first calls cannot create two monitors and register the
     * listener twice; later calls do nothing.
     */
    public synchronized static void init() {
        if (instance == null) {
            instance = new NetworkStateMonitor();
        }
    }

    private NetworkStateMonitor() {
        // Subscribes to the same message name that onNotify filters on; since the constructor is
        // private, nothing is delivered until init has run.
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_network_state_changed", this);
    }

    @Override
    public final void onNotify(BizMessage message) {
        if ("base_biz_network_state_changed".equals(message.name)) {
            // Each check below queries the system again through getNetworkType2, so the two
            // decisions can see different states if the network changes in between.
            if (isNetworkAvailable()) {
                StatLogger.debug("getNGDID=" + DeviceUtil.getNGDID());
            }
            // The core loader runs only on a Wi-Fi connection and only in the main process;
            // otherwise the notification leads at most to the debug log.
            if (NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()) == NetworkType.WIFI
                    && ProcessInfo.getInstance().isMainProcess()) {
                // 安装可以加载
                UCCoreWrap ucCore = UCCoreWrap.getInstance();
                AfuBaseApplication context = BrivoViaClientApplication.getUpgradedApplication();
                ucCore.coreLoader.load(context);
            }
        }
    }

    /**
     * 判断当前网络是否可用
     *
     * @return true: 网络可用    false: 网络不可用
     */
    public static boolean isNetworkAvailable() {
        Context context = BrivoViaClientApplication.getUpgradedApplication();
        NetworkType networkType = getNetworkType2(context);
        // getNetworkType2 falls back to UNAVAILABLE instead of returning null, so this comparison
        // never sees a null result.
        return !networkType.equals(NetworkType.UNAVAILABLE);
    }

    /**
     * 检测当前的网络状态
     *
     * @param context 应用上下文
     * @return NetworkType      网络状态
     */
    public static NetworkType getNetworkType(Context context) {
        return getNetworkType2(context);
    }

    /**
     * The current network with its type name (as requests report it in "nt").
     */
    public static NetworkState getNetworkState(Context context) {
        // Builds a new NetworkState on each call; its networkType is the typeName of the detected
        // NetworkType.
        return new NetworkState(getNetworkType2(context));
    }

    /**
     * The current network state (callers read its networkType and isConnected()).
     */
    public static NetworkState getInstance(Context context) {
        // Nothing is cached here: every call detects the network again and returns a fresh
        // NetworkState.
        return getNetworkState(context);
    }

    public static final class NetworkState {
        public final NetworkType type;
        public final String networkType;

        NetworkState(NetworkType type) {
            this.type = type;
            // Tolerates null, so a state built from a null type reports no name and isConnected
            // false.
            this.networkType = type == null ? null : type.typeName;
        }

        public boolean isConnected() {
            return type != null && type.isConnected();
        }
    }

    /**
     * Picks which NetworkInfo to classify, maps it to a NetworkType, and then stamps the sub-type
     * and operator name on the result. An exception while querying connectivity is logged; the
     * type then falls back to UNAVAILABLE unless a type had already been chosen.
     */
    public static NetworkType getNetworkType2(Context context) {
        // 获得结果
        NetworkInfo activeNetworkInfo = null;
        NetworkType type = null;
        NetworkInfo netInfo = null;
        try {
            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // With no active network, the TYPE_WIFI info (held in gprs) is used if available, then
            // the TYPE_MOBILE info (held in wifi). If neither is available, netInfo stays null and
            // the result is UNAVAILABLE.
            if (activeNetworkInfo != null) {
                netInfo = activeNetworkInfo;
            } else {
                NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                netInfo = gprs;
                if (gprs == null || !gprs.isAvailable()) {
                    if (wifi != null && wifi.isAvailable()) {
                        netInfo = wifi;
                    } else {
                        netInfo = activeNetworkInfo;
                    }
                }
            }
            // A roaming network counts even when it is neither connected nor connecting; any other
            // case leaves type null.
            if (netInfo != null && (netInfo.isConnectedOrConnecting() || netInfo.isRoaming())) {
                // 判断网络类型
                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    // WiFi
                    type = NetworkType.WIFI;
                } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) { // 3g or 2g
                    int netType = netInfo.getSubtype();
                    // Subtypes numbered up to CDMA, except UMTS, are treated as 2G; the APN extra info
                    // containing "wap" picks the WAP variant.
                    if (netType <= TelephonyManager.NETWORK_TYPE_CDMA
                            && netType != TelephonyManager.NETWORK_TYPE_UMTS) {
                        // Example: subtype EDGE with extra info containing wap becomes NET_2G_WAP,
                        // and without it NET_2G. UMTS skips this branch and becomes at least
                        // NET_3G.
                        String str = netInfo.getExtraInfo();
                        boolean b = str != null && str.contains("wap");
                        if (b) {
                            type = NetworkType.NET_2G_WAP;
                        } else {
                            type = NetworkType.NET_2G;
                        }
                    } else {
                        type = NetworkType.NET_3G; // possible type: EVDO, HSDPA,
                        // set 4g if necessity
                        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        // The mobile subtype alone never yields 4G; only the TelephonyManager's
                        // own network type being LTE upgrades NET_3G to NET_4G. This lookup uses
                        // the passed context, not the cached field.
                        int networkType = telephony.getNetworkType();
                        if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
                            type = NetworkType.NET_4G;
                        }
                    }
                } else {
                    // Any other connection type, such as ethernet, is reported as WIFI.
                    type = NetworkType.WIFI;
                }
            }
        } catch (Exception e) {
            StatLogger.error(e);
        }
        // 返回结果
        if (type == null) {
            type = NetworkType.UNAVAILABLE;
        }
        // 设置网络subtype type
        if (type == NetworkType.WIFI) {
            // These fields live on the shared NetworkType object, so every holder of it sees the
            // values from the latest call.
            type.subType = "wifi";
        } else if (netInfo != null) {
            String s = netInfo.getExtraInfo();
            if (s == null) {
                s = netInfo.getSubtypeName();
            }
            type.subType = s;
        }
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        String operatorName = null;
        try {
            // A failure here is only logged and is then treated like an empty name.
            operatorName = telephonyManager.getNetworkOperatorName();
        } catch (Exception e) {
            StatLogger.error(e);
        }
        // 设置运营商
        if (operatorName == null || operatorName.length() == 0) {
            // Null and empty names both become unknown, so operatorName is never null after this
            // method.
            type.operatorName = "unknown";
        } else {
            type.operatorName = operatorName;
        }
        return type;
    }
}
