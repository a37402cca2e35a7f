package cn.brivovia.accountsdk.base.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Url and string helpers of the SDK's network and pull-up code.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    /**
     * The host of the url, or null when it has none.
     */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return Uri.parse(url).getHost();
    }

    /**
     * Every query parameter of the uri, first value of each name.
     */
    public static Map<String, String> getQueryParams(Uri uri) {
        Map<String, String> params = new HashMap<>();
        if (uri == null || uri.isOpaque()) {
            return params;
        }
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    public static String appendQueryParameter(String url, String key, String value) {
        if (url == null) {
            return null;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    public static String addUrlParam(String url, String key, String value) {
        return appendQueryParameter(url, key, value);
    }

    /**
     * Replaces every occurrence of from with to.
     */
    public static String transform(String text, String from, String to) {
        if (text == null || TextUtils.isEmpty(from)) {
            return text;
        }
        return text.replace(from, to);
    }
}
