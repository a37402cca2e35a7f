package com.selberix.android.videorecsdk.shell;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;

public class StringUtils2 {

	/**
	 * 
	 * @param url
	 *            URL字符串，仅支持http/https，以"//"开头时按http处理
	 * @return String[0]：Scheme，String[1]：Host
	 */
	public static String[] splitSchemeAndHost(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		if (url.startsWith("//")) {
			url = "http:" + url;
		}
		int p = url.indexOf("://");
		if (p == -1) {
			return null;
		}

		String[] ret = new String[2];

		String scheme = url.substring(0, p);
		if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
			ret[0] = scheme;
		} else {
			return null;
		}

		int c = p + 3;
		int slen = url.length();
		while (c < slen) {
			char ch = url.charAt(c);
			if (ch == '/' || ch == ':' || ch == '?' || ch == '#') {
				break;
			}
			c++;
		}
		if (c < slen) {
			ret[1] = url.substring(p + 3, c);
		} else if (c == slen) {
			ret[1] = url.substring(p + 3);
		} else {
			return null;
		}

		return ret;
	}

	/**
	 * Null keys are skipped. Null values become "". Spaces in values are encoded as "%20", but
	 * spaces in keys stay "+". Output has the form "k1=v1&k2=v2".
	 */
	public static String buildQueryString(Map<String, String> params, String charset) {
		if (params == null || params.isEmpty()) {
			return "";
		}

		StringBuilder sb = new StringBuilder(64);
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getKey() == null)
					continue;
				sb.append(URLEncoder.encode(entry.getKey(), charset));
				sb.append("=");
				sb.append(URLEncoder.encode(nullToEmpty(entry.getValue()), charset).replace("+", "%20"));
				sb.append("&");
			}
			// Removes the trailing '&'. If every key was null the builder is empty and this throws
			// StringIndexOutOfBoundsException.
			sb.deleteCharAt(sb.length() - 1);
		} catch (UnsupportedEncodingException e) {
			Log.e("Request", "format params failed", e);
		}
		return sb.toString();
	}

	public static String concat(String a, String b) {
		return new StringBuilder(a.length() + b.length()).append(a).append(b).toString();
	}

	public static String concat3(String a, String b, String c) {
		return new StringBuilder(a.length() + b.length() + c.length()).append(a).append(b).append(c).toString();
	}

	public static String buildUrl(String scheme, String host) {
		return concat3(scheme, "://", host);
	}

	/**
	 * 字符串取前maxWidth个字符，末尾加6个点
	 */
	public static String abbreviate(String src, int maxWidth) {
		if (src.length() <= maxWidth) {
			return src;
		}
		return concat(src.substring(0, maxWidth), "......");
	}

	/**
	 * 获取字符串的MD5值
	 * 
	 * @param data
	 *            字符串数据
	 * @return 字符串对应的MD5值
	 */
	public static String md5Hex(String data) {
		if (data == null) {
			return null;
		}

		try {
			return toHex(MessageDigest.getInstance("MD5").digest(data.getBytes("utf-8")));
		} catch (Exception e) {
			return null;
		}
	}

	private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

	/**
	 * 将字节数组转换成十六进制字符串
	 * 
	 * @param data
	 *            字节数组
	 * @param toDigits
	 *            十六进制表示
	 * @return 十六进制字符串
	 */
	private static String toHex(byte[] data, char[] toDigits) {
		int l = data.length;
		// Two hex digits per byte: 16 bytes of MD5 give 32 characters.
		char[] out = new char[l << 1];
		// two characters form the hex value.
		for (int i = 0, j = 0; i < l; i++) {
			out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
			out[j++] = toDigits[0x0F & data[i]];
		}
		return new String(out);
	}

	/**
	 * 将字节数组转换成十六进制字符串
	 * 
	 * @param data
	 *            字节数组
	 * @return 十六进制字符串
	 */
	public static String toHex(byte[] data) {
		if (data == null) {
			return "";
		}

		return toHex(data, HEX_DIGITS);
	}

	/**
	 * 将整数按十亿、百万、千、个拆成四段，以'.'连接
	 */
	public static String formatIpAddress(long ip) {
		StringBuilder sb = new StringBuilder(16);
		for (long weight = 1000000000L; weight > 0; weight /= 1000) {
			long currPart = ip / weight;
			sb.append(currPart);
			sb.append('.');

			ip %= weight;
		}

		// Drops the final '.'.
		sb.setLength(sb.length() - 1);

		return sb.toString();
	}

	/**
	 * <p>
	 * Checks if a String is not empty (""), not null and not whitespace only.
	 * </p>
	 * 
	 * <pre>
	 * StringUtils2.isNotBlank(null)      = false
	 * StringUtils2.isNotBlank(&quot;&quot;)        = false
	 * StringUtils2.isNotBlank(&quot; &quot;)       = false
	 * StringUtils2.isNotBlank(&quot;bob&quot;)     = true
	 * StringUtils2.isNotBlank(&quot;  bob  &quot;) = true
	 * </pre>
	 * 
	 * @param str
	 *            the String to check, may be null
	 * @return {@code true} if the String is not empty and not null and not
	 *         whitespace
	 */
	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/**
	 * <p>
	 * Checks if a String is whitespace, empty ("") or null.
	 * </p>
	 * 
	 * <pre>
	 * StringUtils2.isBlank(null)      = true
	 * StringUtils2.isBlank(&quot;&quot;)        = true
	 * StringUtils2.isBlank(&quot; &quot;)       = true
	 * StringUtils2.isBlank(&quot;bob&quot;)     = false
	 * StringUtils2.isBlank(&quot;  bob  &quot;) = false
	 * </pre>
	 * 
	 * @param str
	 *            the String to check, may be null
	 * @return {@code true} if the String is null, empty or whitespace
	 */
	public static boolean isBlank(String str) {
		int strLen;
		if (str == null || (strLen = str.length()) == 0) {
			return true;
		}
		for (int i = 0; i < strLen; i++) {
			if ((Character.isWhitespace(str.charAt(i)) == false)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 将null转换成""，否则原样返回
	 * 
	 * @param str
	 *            待转换字符串
	 * @return "" or original value of {@code str}
	 */
	public static String nullToEmpty(final String str) {
		return str == null ? "" : str;
	}

}
