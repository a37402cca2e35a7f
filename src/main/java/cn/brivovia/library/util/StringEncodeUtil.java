package cn.brivovia.library.util;

/**
 * Encodes text for a request parameter (UTF-8 form encoding, as UrlParamUtil).
 */
public final class StringEncodeUtil {

    private StringEncodeUtil() {
    }

    /**
     * null gives "".
     */
    public static String encode(String value) {
        return UrlParamUtil.encode(value);
    }
}
