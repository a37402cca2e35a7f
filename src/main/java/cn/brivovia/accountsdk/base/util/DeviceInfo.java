/*
 * Reads device and network identifiers through the platform services that SystemInfo exposes, and
 * turns each failure or null result into an empty string instead of an exception. The public
 * static methods of DeviceInfo forward to the nested DeviceIds helpers through one shared
 * instance. The install time is cached in a static field after its first successful read. The MAC
 * address source depends on API level: below Marshmallow it comes from the Wi-Fi connection info,
 * and from Marshmallow on it comes from the wlan0 network interface.
 */
package cn.brivovia.accountsdk.base.util;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

import cn.brivovia.accountsdk.base.core.SystemInfo;

/**
 * 获取设备独一无二的ID的工具类
 * 
 */
public class DeviceInfo {

	private static final String TAG = DeviceInfo.class.getSimpleName();

	/**
	 * Zero means not yet read, and a failed lookup leaves it at zero, so the next call tries
	 * again.
	 */
	private static long firstInstallTime = 0l;

	public static long getFirstInstallTime() {
		if (firstInstallTime == 0l) {
			try {
				firstInstallTime = SystemInfo.appContext
						.getPackageManager()
						.getPackageInfo(SystemInfo.appContext.getPackageName(),
								0).firstInstallTime;
			} catch (Throwable t) {
			}
		}
		return firstInstallTime;
	}

	public static final class DeviceIds {

		public static String getDeviceId3() {
			String deviceId = "";
			try {
				deviceId = SystemInfo.getTelephonyManager()
						.getDeviceId();
			} catch (Exception e) {

			}
			return deviceId == null ? "" : deviceId;
		}

		public static String getSubscriberId3() {
			String subscriberId = "";
			try {
				subscriberId = SystemInfo
						.getTelephonyManager().getSubscriberId();
			} catch (Exception e) {
			}
			return subscriberId == null ? "" : subscriberId;
		}

		static String getWifiMacAddress() {
			String address = "";
			try {
				WifiManager wifiManager = SystemInfo.getWifiManager();
				if (wifiManager != null) {
					WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					if (wifiInfo != null) {
						address = wifiInfo.getMacAddress();
					}
				}
			} catch (Exception e) {
			}

			return address;
		}

		static String getWlan0MacAddress() {
			try {
				Enumeration<NetworkInterface> networkInterfaces = NetworkInterface
						.getNetworkInterfaces();
				if (networkInterfaces != null) {
					for (NetworkInterface networkInterface : Collections
							.list(networkInterfaces)) {
						// Only the interface named wlan0 is used; if there is none, the loop ends
						// and the method falls through to return an empty string.
						if ("wlan0".equalsIgnoreCase(networkInterface
								.getName())) {
							byte[] macBytes = networkInterface
									.getHardwareAddress();
							if (macBytes == null) {
								return "";
							}

							StringBuilder macBuilder = new StringBuilder(
									macBytes.length * 2);
							String hex = "0123456789ABCDEF";
							for (byte b : macBytes) {

								// Each byte becomes two uppercase hex digits, high nibble first,
								// then a colon, so the bytes 0x0A, 0xFF build 0A:FF: and the
								// trailing colon is removed below to give 0A:FF.
								macBuilder.append(hex.charAt((b & 0xF0) >> 4))
										.append(hex.charAt((b & 0x0F)))
										.append(':');
							}
							if (macBuilder.length() > 0) {
								macBuilder.deleteCharAt(macBuilder.length() - 1);
							}
							return macBuilder.toString();
						}
					}
				}
			} catch (Exception e) {
			}

			return "";
		}

		public static String getAndroidId() {
			String androidId = null;

			try {
				androidId = Settings.Secure.getString(
						SystemInfo.appContext.getContentResolver(),
						"android_id");
			} catch (Exception e) {
			}

			return androidId == null ? "" : androidId;
		}
	}

	private static DeviceIds deviceIds = new DeviceIds();

	public static String getDeviceId2() {
		return deviceIds.getDeviceId3();

	}

	public static String getSubscriberId2() {
		return deviceIds.getSubscriberId3();
	}

	public static String getAndroidId() {
		return deviceIds.getAndroidId();
	}

	public static String getMacAddress() {

		// API 23及以上改从wlan0网卡读取
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return deviceIds.getWifiMacAddress();
		} else {
			return deviceIds.getWlan0MacAddress();
		}
	}
}
