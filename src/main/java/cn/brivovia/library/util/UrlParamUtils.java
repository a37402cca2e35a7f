package cn.brivovia.library.util;

/**
 * Query parameters of page urls; see {@link UrlUtil#appendParam(String, String, String)}.
 */
public final class UrlParamUtils {

    private UrlParamUtils() {
    }

    public static String appendParam(String url, String key, String value) {
        return UrlUtil.appendParam(url, key, value);
    }
}
