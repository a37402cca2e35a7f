/*
 * URL string helpers: appendParam adds one key=value pair, and getHost2 reads the host through
 * android.net.Uri.
 */
package cn.brivovia.accountsdk.base.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * URL工具类.
 */
public final class UrlUtil {

	/**
	 * 给已有的Url追加参数键值对.
	 * 
	 * @param strUrl
	 *            原有url
	 * @param key
	 *            key
	 * @param value
	 *            value
	 * @return 新的URL.
	 */
	public static String appendParam(final String strUrl, String key,
			String value) {
		String strUrlRet = strUrl;
		// An empty url, key or value returns strUrl unchanged.
		if (!TextUtils.isEmpty(strUrl) && !TextUtils.isEmpty(key)
				&& !TextUtils.isEmpty(value)) {
			if (strUrl.contains("?")) {
				int index1 = strUrl.indexOf('#');
				int index2 = strUrl.indexOf('?');
				if (!strUrl.contains("#")) {
					strUrlRet = new StringBuilder(strUrlRet).append('&')
							.append(key).append('=').append(value).toString();
				} else if (index1 > index2) {
					String slicePart = strUrl.substring(index1);
					strUrlRet = strUrl.substring(0, index1);
					strUrlRet = new StringBuilder(strUrlRet).append('&')
							.append(key).append('=').append(value)
							.append(slicePart).toString();
				} else {
					strUrlRet = new StringBuilder(strUrlRet).append('&')
							.append(key).append('=').append(value).toString();
				}
			} else {
				// With no '?', the pair starts a new query, so a becomes a?k=v.
				strUrlRet = new StringBuilder(strUrlRet).append('?')
						.append(key).append('=').append(value).toString();
			}
		}
		return strUrlRet;
	}

	public static String getHost2(String strUrl) {
		// Empty input gives an empty string; a URL without a host gives null from Uri.getHost.
		return TextUtils.isEmpty(strUrl) ? "" : (Uri.parse(strUrl))
				.getHost();
	}
}
