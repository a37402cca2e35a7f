// Stand-in for the Phenix image library's obfuscated address helpers: a(resId) the address of a
// drawable resource ("res://<id>"), a(url) the request address (scheme added to "//host" ones),
// b(url) the cache key (the address without query or fragment).
package com.taobao.phenix.request;

public class d {
    public static final String RES_SCHEME = "res://";

    public static String a(int resId) {
        return RES_SCHEME + resId;
    }

    public static String a(String url) {
        if (url == null) {
            return null;
        }
        return url.startsWith("//") ? "http:" + url : url;
    }

    public static String b(String url) {
        if (url == null) {
            return null;
        }
        String key = a(url);
        int cut = key.indexOf('#');
        if (cut >= 0) key = key.substring(0, cut);
        cut = key.indexOf('?');
        return cut >= 0 ? key.substring(0, cut) : key;
    }
}
