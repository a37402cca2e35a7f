package cn.brivovia.library.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes values for a url's query string.
 */
public final class UrlParamUtil {

    private UrlParamUtil() {
    }

    /**
     * UTF-8 form encoding; null gives "".
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
