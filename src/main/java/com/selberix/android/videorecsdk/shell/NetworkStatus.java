/*
 * Classifies the device's current connection as Wi-Fi, a mobile APN, a 2G/3G/4G subtype or a
 * proxied network, using ConnectivityManager, WifiManager and proxy settings. Most queries go
 * through getNetworkInfo, which keeps a shared cached NetworkInfo: a connectivity broadcast
 * receiver registered on first use refreshes it, and calls made off the main thread refresh it
 * too. getApnName and getMobileSubtype turn that info into strings that the kind and type helpers
 * compare against. ContextHolder.setContext must be called first, because system services and
 * receiver registration both come from the held context.
 */
package com.selberix.android.videorecsdk.shell;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 网络状态工具类
 */
@SuppressLint("DefaultLocale")
public class NetworkStatus {

	public static final String WIFI_NAME = "wifi";

	/**
	 * Returned by getNetworkType; WAP means a proxy host is set.
	 */
	public static final int NETWORK_WAP = 0;
	public static final int NETWORK_NET = 1;
	public static final int NETWORK_WIFI = 2;

	/**
	 * Result of getNetworkType when getApnName reports no network; getNetworkTypeName turns it
	 * into "unknown".
	 */
	public static final int NETWORK_NONE_CODE = 99;

	/**
	 * Returned by getNetworkKind.
	 */
	public static final int KIND_NONE = 0;
	public static final int KIND_2G = 1;
	public static final int KIND_3G = 2;
	public static final int KIND_WIFI = 3;

	/**
	 * Values of getApnName for no NetworkInfo at all, and for a type-0 network whose extra info is
	 * null.
	 */
	private static final String NO_NETWORK = "no_network";
	private static final String UNKNOWN_NETWORK = "unknown";

	public static final String SUBTYPE_NONE = "-1";
	public static final String SUBTYPE_OTHER = "0";
	public static final String SUBTYPE_2G = "2G";
	public static final String SUBTYPE_2_5G = "2.5G";
	public static final String SUBTYPE_2_75G = "2.75G";
	public static final String SUBTYPE_3G = "3G";
	public static final String SUBTYPE_4G = "4G";

	private static final int SUBTYPE_EVDO_B = 12;
	private static final int SUBTYPE_EHRPD = 14;
	private static final int SUBTYPE_HSPAP = 15;
	private static final int SUBTYPE_LTE = 13;


	/**
	 * Shared by all threads; the receiver, off-main-thread getNetworkInfo calls and registration
	 * all write it, so it holds whichever wrote last.
	 */
	private static volatile NetworkInfo cachedNetworkInfo;

	private static volatile BroadcastReceiver connectivityReceiver;

	public static int getNetworkKind() {
		// Checks run in order: Wi-Fi wins, then the 2G subtypes, then any recognised 3G or 4G
		// subtype; an LTE connection gives subtype "4G" and so KIND_3G.
		if (NetworkStatus.isWifi()) {
			return NetworkStatus.KIND_WIFI;
		} else if (NetworkStatus.is2G()) {
			return NetworkStatus.KIND_2G;
		} else if (NetworkStatus.is3GOrHigher()) {
			return NetworkStatus.KIND_3G;
		}
		return NetworkStatus.KIND_NONE;
	}

	public static boolean isWifi() {
		return WIFI_NAME.equals(NetworkStatus.getApnName());
	}

	public static boolean isMobileNetwork() {
		String apnName = NetworkStatus.getApnName();
		// A mobile network whose extra info is null reports "unknown" and therefore counts as not
		// mobile here.
		return !WIFI_NAME.equals(apnName) && !UNKNOWN_NETWORK.equals(apnName) && !NO_NETWORK.equals(apnName);
	}

	public static boolean is2G() {
		String s = NetworkStatus.getMobileSubtype();
		return SUBTYPE_2G.equals(s) || SUBTYPE_2_5G.equals(s) || SUBTYPE_2_75G.equals(s);
	}

	public static boolean is3GOrHigher() {
		String s = NetworkStatus.getMobileSubtype();
		// Everything except no network, an unrecognised subtype and the three 2G strings passes,
		// so both "3G" and "4G" qualify.
		return !SUBTYPE_NONE.equals(s) && !SUBTYPE_OTHER.equals(s)
				&& !SUBTYPE_2G.equals(s) && !SUBTYPE_2_5G.equals(s) && !SUBTYPE_2_75G.equals(s);
	}

	/**
	 * Returns NETWORK_NONE_CODE when getApnName reports no network.
	 */
	public static int getNetworkType() {
		String apn = NetworkStatus.getApnName();
		if (NO_NETWORK.equals(apn)) return NETWORK_NONE_CODE;
		if (WIFI_NAME.equalsIgnoreCase(apn)) {
			return NETWORK_WIFI;
		}
		// Any non-null proxy host, even an empty one, counts as a proxy.
		return NetworkStatus.hasProxy() ? NETWORK_WAP : NETWORK_NET;
	}
	
	public static String getNetworkTypeName() {
		int intType = getNetworkType();
		String strType = UNKNOWN_NETWORK;
		switch (intType) {
			case NetworkStatus.NETWORK_WAP:
				strType = "wap";
				break;
			case NetworkStatus.NETWORK_NET:
				strType = "net";
				break;
			case NetworkStatus.NETWORK_WIFI:
				strType = WIFI_NAME;
				break;
		}
		return strType;
	}

	public static int getNetworkInfoType() {
		NetworkInfo info = getNetworkInfo();
		// -1 when no NetworkInfo is available, otherwise a ConnectivityManager TYPE_* value.
		return info == null ? -1 : info.getType();
	}

	/**
	 * 返回当前可用连接类型，如果没有则为空字符串 "" 不返回null
	 */
	public static String getActiveTypeName() {
		NetworkInfo info = getNetworkInfo();
		String typeName = info != null ? info.getTypeName() : null;
		return (typeName == null) ? "" : typeName;
	}
	
	/**
	 * 是否有连接网络
	 */
	public static boolean isConnected() {
		NetworkInfo info = getNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isWifiEnabled() {
		try {
			WifiManager wifiMgr = (WifiManager) ContextHolder.getSystemService2(Context.WIFI_SERVICE);
			if (wifiMgr == null) {
				return false;
			}
			if (wifiMgr.isWifiEnabled()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean isMobileDataEnabled() {
		ConnectivityManager conMgr = (ConnectivityManager) ContextHolder.getSystemService2(Context.CONNECTIVITY_SERVICE);
		if (conMgr == null) {
			return false;
		}

		Class<? extends ConnectivityManager> cMgrClass = conMgr.getClass();
		try {
			Method method = cMgrClass.getMethod("getMobileDataEnabled");
			// getMobileDataEnabled is looked up by reflection; a missing method, an access failure
			// or any other exception is printed and reported as false.
			return (Boolean) method.invoke(conMgr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static NetworkInfo getNetworkInfo() {
		// The first call from any thread registers the receiver and seeds the cache.
		ensureReceiverRegistered();
		/* 非主线程时实时刷新，主线程直接使用广播更新的缓存 */
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// The fresh result also replaces the cache that main-thread callers read.
			cachedNetworkInfo = NetworkStatus.queryActiveNetworkInfo();
		}
		return cachedNetworkInfo;
	}

	private static void ensureReceiverRegistered() {
		// Double-checked locking: the volatile field is tested once without and once with the
		// class lock, so concurrent first calls register only one receiver.
		if (connectivityReceiver == null) {
			synchronized (NetworkStatus.class) {
				if(connectivityReceiver == null) {
					cachedNetworkInfo = NetworkStatus.queryActiveNetworkInfo();
					connectivityReceiver = new BroadcastReceiver() {
						@Override
						public void onReceive(Context context, Intent intent) {
							// The intent's contents are ignored; the manager is queried again.
							cachedNetworkInfo = NetworkStatus.queryActiveNetworkInfo();
						}
					};
					IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
					ContextHolder.getContext().registerReceiver(connectivityReceiver, filter);
				}
			}
		}
	}

	public static void unregisterReceiver2() {
		synchronized (NetworkStatus.class) {
			if (connectivityReceiver != null) {
				ContextHolder.getContext().unregisterReceiver(connectivityReceiver);
				// Clearing the field lets the next getNetworkInfo register a new receiver.
				connectivityReceiver = null;
			}
		}
	}

	public static NetworkInfo queryActiveNetworkInfo() {
		NetworkInfo aNet = null;
		try {
			ConnectivityManager conMgr = (ConnectivityManager) ContextHolder.getSystemService2(Context.CONNECTIVITY_SERVICE);
			if (conMgr == null) {
				Log.w("ConnectivityStatus", "isQuickNet,ConnectivityManager==null");
				return null;
			}
			aNet = conMgr.getActiveNetworkInfo();
			boolean connected = aNet != null && aNet.isConnected();
			// Result order: the active network if it is connected, else the first connected entry
			// from getAllNetworkInfo, else the active network as it is, which may be disconnected
			// or null.
			if (!connected) {
				// 当前活动网络不可用时，返回任意一个已连接的网络
				NetworkInfo[] allNetinfo = conMgr.getAllNetworkInfo();
				if (allNetinfo != null) {
					for (int i = 0; i < allNetinfo.length; i++) {
						if (allNetinfo[i] != null && allNetinfo[i].isConnected()) {
							return allNetinfo[i];
						}
					}
				}
			}
		} catch (Exception e) {
			// After an exception, whatever active network was already fetched is returned,
			// possibly null.
			e.printStackTrace();
		}
		return aNet;
	}

	public static int getWifiRssi() {
		// -1 when no WifiManager is available.
		int rssi = -1;
		WifiManager wm = (WifiManager) ContextHolder.getSystemService2(Context.WIFI_SERVICE);
		if (wm != null) {
			rssi = wm.getConnectionInfo().getRssi();
		}
		return rssi;
	}

	public static boolean hasWifiKey() {
		try {
			WifiManager wifiMgr = (WifiManager) ContextHolder.getSystemService2(Context.WIFI_SERVICE);
			if (wifiMgr == null) {
				return false;
			}

			WifiConfiguration config = null;
			// First check for currently connected configuration, if any.
			List<WifiConfiguration> configs = wifiMgr.getConfiguredNetworks();
			if (configs != null) {
				int size = configs.size();
				for (int i = 0; i < size; i++) {
					WifiConfiguration c = configs.get(i);

					// Status: CURRENT,DISABLED,ENABLED
					if (c.status == WifiConfiguration.Status.CURRENT) {
						config = c;
						break;
					}
				}
				// The toString scan runs only when no configuration is marked CURRENT.
				if (config == null) {
					// Otherwise look for an entry whose description
					// contains assigned link addresses.
					for (int i = 0; i < size; i++) {
						WifiConfiguration c = configs.get(i);

						String toStr = c.toString();

						// Look for assignment details. If any exist, it's
						// current.
						int linkAddresses = toStr.indexOf("LinkAddresses: [");
						// Text is required between the brackets: "LinkAddresses: []" gives
						// rBracket equal to lBracket and is skipped.
						if (linkAddresses > 0) {
							int lBracket = linkAddresses + "LinkAddresses: [".length();
							int rBracket = toStr.indexOf("]", lBracket);
							if (rBracket > lBracket) {
								config = c;
								break;
							}
						}
					}
				}
			}

			// Secured means the pre-shared key or any of the four WEP key slots is non-empty; no
			// matched configuration, or any exception, yields false.
			if (config != null) {

				// If config also has a password, this is secured.
				if (TextUtils.isEmpty(config.preSharedKey) && TextUtils.isEmpty(config.wepKeys[0])
						&& TextUtils.isEmpty(config.wepKeys[1]) && TextUtils.isEmpty(config.wepKeys[2])
						&& TextUtils.isEmpty(config.wepKeys[3])) {
					return false;
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static String getProxyHost() {
		String host;
		// From Honeycomb on, the JVM property http.proxyHost is read, which is null when unset.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			host = System.getProperty("http.proxyHost");
		} else {
			Context context = ContextHolder.getContext();
			if (context == null) {
				return null;
			}

			host = Proxy.getHost(context);
			// Before Honeycomb, a Wi-Fi proxy host containing 10.0.0 is replaced by an empty
			// string.
			if (isWifi() && host != null && host.indexOf("10.0.0") != -1) {
				host = "";
			}
		}
		return host;
	}
	
	public static int getProxyPort() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			String portStr = System.getProperty("http.proxyPort");
			try {
				// A missing property and a non-numeric one both give -1.
				int proxyPort = Integer.parseInt((portStr == null ? "-1" : portStr));
				return proxyPort;
			} catch (Exception e) {
			}
			return -1;
		} else {
			Context context = ContextHolder.getContext();
			if (context == null) {
				// Before Honeycomb, a missing context yields 80 rather than -1.
				return 80;
			}
			String host = Proxy.getHost(context);
			int port = Proxy.getPort(context);
			if (isWifi() && host != null && host.indexOf("10.0.0") != -1) {
				return -1;
			}
			return port;
		}
	}

	public static boolean hasProxy() {
		// No context, or an exception from getProxyHost, means no proxy.
		if (ContextHolder.getContext() == null) {
			return false;
		}
		String host = null;
		try {
			host = getProxyHost();
		} catch (Exception e) {
			return false;
		}
		return host != null;
	}

	public static String getApnName() {
		String apnName;
		NetworkInfo aNet = getNetworkInfo();
		if (aNet == null) {
			return NO_NETWORK;
		}
		int currentnetType = aNet.getType();
		// Wi-Fi is decided by the NetworkInfo type, before extra info is read.
		if (aNet.getType() == ConnectivityManager.TYPE_WIFI) {
			return WIFI_NAME;
		}

		apnName = aNet.getExtraInfo() != null ? aNet.getExtraInfo().toLowerCase() : UNKNOWN_NETWORK;
		// Type 0 is ConnectivityManager.TYPE_MOBILE; its lower-cased extra info is reduced to the
		// first listed token it contains, so "3gnet-foo" becomes "3gnet", and it is kept whole
		// when none matches; the order matters because "cmwap" is tested before "cmnet".
		if (currentnetType == 0) {
			if (apnName.contains("cmwap")) {
				apnName = "cmwap";
			} else if (apnName.contains("cmnet")) {
				apnName = "cmnet";
			} else if (apnName.contains("uniwap")) {
				apnName = "uniwap";
			} else if (apnName.contains("uninet")) {
				apnName = "uninet";
			} else if (apnName.contains("3gwap")) {
				apnName = "3gwap";
			} else if (apnName.contains("3gnet")) {
				apnName = "3gnet";
			} else if (apnName.contains("ctwap")) {
				apnName = "ctwap";
			} else if (apnName.contains("ctnet")) {
				apnName = "ctnet";
			}
		} else {
			// Any non-mobile type other than TYPE_WIFI is reported as "wifi" as well.
			apnName = WIFI_NAME;
		}

		return apnName;
	}
	
	public static String getMobileSubtype() {
		NetworkInfo info = getNetworkInfo();
		if (info == null) {
			// No network maps to "-1", and subtypes not listed below map to "0".
			return SUBTYPE_NONE;
		}
		switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS: return SUBTYPE_2_5G;
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_EDGE: return SUBTYPE_2_75G;
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_IDEN: return SUBTYPE_2G;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_UMTS: return SUBTYPE_3G;
			// These later radio types are grouped with 3G, so only LTE yields "4G".
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_EHRPD: return SUBTYPE_3G;
			case TelephonyManager.NETWORK_TYPE_LTE: return SUBTYPE_4G;
			default: return SUBTYPE_OTHER;
		}
	}

	public static class ContextHolder {
		/**
		 * Process-wide; setContext must run before any query that needs a system service, the
		 * receiver or the pre-Honeycomb proxy lookup.
		 */
		private static Context context;

		// 设定Context
		public static void setContext(Context context2) {
			context = context2;
		}

		// 获取Context
		public static Context getContext() {
			return context;
		}

		public static Object getSystemService2(String name) {
			// Returns null instead of throwing for a null name or an unset context, so callers
			// test the result.
			if (name == null) {
				return null;
			}

			if (getContext() == null) {
				return null;
			}

			return getContext().getSystemService(name);
		}
	}
}
