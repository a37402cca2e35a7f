/*
 * Checks network state through SystemInfo's ConnectivityManager and reads the Wi-Fi SSID and
 * BSSID. Each returns an empty string unless Wi-Fi is the connected active network and is enabled.
 * Once a non-empty SSID has been read, it stays in a static field and later calls return it
 * without asking WifiManager again.
 */
package cn.brivovia.accountsdk.base.util;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import cn.brivovia.accountsdk.base.core.SystemInfo;

public final class WifiUtil {

	private static String cachedSsid = "";

	/**
	 * 检测网络是否可用
	 */
	public static boolean isNetworkConnected() {

		boolean isConnected = false;
		try {
			ConnectivityManager cm = SystemInfo.getConnectivityManager();
			NetworkInfo net = cm.getActiveNetworkInfo();
			// Any connected active network counts, whatever its type, and any exception yields
			// false.
			if (net != null && State.CONNECTED == net.getState()) {
				isConnected = true;
			}
		} catch (Throwable t) {

		}
		return isConnected;
	}

	/**
	 * 获取WIFI的SSID
	 */
	public static String getWifiSsid() {
		String t = "";
		if (!TextUtils.isEmpty(cachedSsid)) {
			t = cachedSsid;
		} else {
			try {
				if (isWifiConnected()) {
					WifiManager wifiManager = SystemInfo.getWifiManager();
					if (wifiManager.isWifiEnabled()) {
						t = StringUtil.nullToEmpty(wifiManager
								.getConnectionInfo().getSSID());
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
							// From API 17 the SSID comes wrapped in double quotes, and this strips
							// them, so "Home" with quotes becomes Home; a name without quotes
							// passes through unchanged.
							t = t.replaceAll("^\"(.*)\"$", "$1");
						}
						cachedSsid = t;
					}
				}
			} catch (Throwable e) {
			}
		}
		return t;
	}

	/**
	 * 获取WIFI的BSSID
	 */
	public static String getWifiBssid() {

		String t = "";
		// Unlike getWifiSsid, nothing here is cached or caught, so exceptions from the system
		// services reach the caller.
		if (isWifiConnected()) {
			WifiManager wifiManager = SystemInfo.getWifiManager();
			if (wifiManager.isWifiEnabled()) {
				t = StringUtil.nullToEmpty(wifiManager.getConnectionInfo()
						.getBSSID());
			}
		}
		return t;
	}

	private static boolean isWifiConnected() {
		ConnectivityManager connManager = SystemInfo
				.getConnectivityManager();
		NetworkInfo netInfo = connManager.getActiveNetworkInfo();
		return (netInfo != null
				&& State.CONNECTED == netInfo.getState() && netInfo.getType() == ConnectivityManager.TYPE_WIFI);
	}

}
