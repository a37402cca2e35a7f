/*
 * Builds URLs by appending one query parameter or by joining a path to a base. Neither method
 * encodes its input, and the values are inserted exactly as given.
 */
package cn.brivovia.library.util;

import android.text.TextUtils;

/**
 * Url工具类
 *
 */
public class UrlUtil {
    public static String appendParam(String url, String key, String value) {
        // If the URL, key or value is empty, the URL is returned unchanged.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            String ret = url;
            int questionIdx = url.indexOf('?');
            if (questionIdx < 0) {
                // Example: "a" with key k and value v becomes "a?k=v".
                ret += '?' + key + '=' + value;
            } else {
                if (!url.contains("#")) {
                    ret += '&' + key + '=' + value;
                } else {
                    int hashIndex = url.indexOf('#');
                    // A fragment after the query is kept last. For example, "a?x=1#top" becomes
                    // "a?x=1&k=v#top".
                    if (hashIndex > questionIdx) {
                        ret = url.substring(0, hashIndex);
                        ret += '&' + key + '=' + value + url.substring(hashIndex);
                    } else {
                        // A '#' before the '?' puts the parameter at the end. For example, "a#b?c"
                        // becomes "a#b?c&k=v".
                        ret += '&' + key + '=' + value;
                    }
                }
            }
            return ret;
        }
        return url;
    }

    /**
     * A relative path joined to base with one '/' between them; with no base, to the app's
     * server (server type 1).
     */
    public static String buildFullUrl(String path, String base) {
        if (TextUtils.isEmpty(base)) {
            // The default domain of DomainManager config 1 is used when no base is given.
            base = cn.brivovia.library.network.net.dns.DomainManager.getConfig(1).getDefaultDomain();
        }
        if (path == null) {
            path = "";
        }
        // Examples: "h/" with "/p" gives "h/p", "h" with "p" gives "h/p", and "h" with an empty
        // path gives "h".
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.startsWith("/") && path.length() > 0) {
            return base + "/" + path;
        }
        return base + path;
    }
}
