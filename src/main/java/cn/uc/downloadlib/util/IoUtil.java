/*
 * Static helpers for the download library: quiet closing, file deletion, active-network type, IPv4
 * literal checks and http/https URL checks. On bad input each returns a fallback (false or -1)
 * instead of throwing.
 */
package cn.uc.downloadlib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.Closeable;
import java.io.File;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * 下载库使用的 IO、网络小工具。
 */
public final class IoUtil {

	private static final Pattern IPV4 = Pattern.compile(
			"^(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)(\\.(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)){3}$");

	private IoUtil() {
	}

	public static void close(Closeable c) {
		closeQuietly(c);
	}

	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				// ignore
			}
		}
	}

	/**
	 * False for a null name, a missing file or a failed delete; a non-empty folder fails, because
	 * File.delete only removes empty ones.
	 */
	public static boolean deleteFile(String fileName) {
		if (fileName == null)
			return false;
		File f = new File(fileName);
		return f.exists() && f.delete();
	}

	/**
	 * @return ConnectivityManager 的网络类型，无网络时为 -1
	 */
	public static int getNetworkType(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			// Requiring isConnected means a network that is still connecting also yields -1.
			return info != null && info.isConnected() ? info.getType() : -1;
		} catch (Exception e) {
			return -1;
		}
	}

	public static boolean isIpAddress(String host) {
		return host != null && IPV4.matcher(host).matches();
	}

	public static boolean isValidUrl(String url) {
		if (url == null || url.length() == 0)
			return false;
		try {
			String protocol = new URL(url).getProtocol();
			// Any other scheme, such as ftp, and any string the URL constructor rejects give
			// false.
			return "http".equals(protocol) || "https".equals(protocol);
		} catch (Exception e) {
			return false;
		}
	}
}
