package cn.brivovia.library.network.anet.util;

import android.net.Uri;
import android.text.TextUtils;

import cn.brivovia.library.util.DownloadUtils;

/**
 * Host and address helpers of the DNS layer.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    /**
     * Whether the text is an IPv4 address.
     */
    public static boolean isIP(String host) {
        return DownloadUtils.isIpAddress(host);
    }

    /**
     * The host of a url, or null when it has none.
     */
    public static String getHostName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return Uri.parse(url).getHost();
    }

    /**
     * The url with its host replaced by the address (a bare host gives the address itself);
     * null when there is no address.
     */
    public static String replaceHostUrlToIpUrl(String url, String ip) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(ip)) {
            return null;
        }
        String host = getHostName(url);
        if (TextUtils.isEmpty(host)) {
            return ip;
        }
        return url.replaceFirst(java.util.regex.Pattern.quote(host), ip);
    }
}
