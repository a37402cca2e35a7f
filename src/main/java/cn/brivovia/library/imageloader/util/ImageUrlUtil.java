package cn.brivovia.library.imageloader.util;

import android.text.TextUtils;

/**
 * Image addresses in the form the image loader takes: a local file path becomes a file:// uri
 * and a scheme-less "//host/..." address gets http.
 */
public final class ImageUrlUtil {

    private ImageUrlUtil() {
    }

    /** The uri of a local image file. */
    public static String composeUrl(String localPath) {
        if (TextUtils.isEmpty(localPath) || localPath.contains("://")) {
            return localPath;
        }
        return "file://" + localPath;
    }

    public static String convertUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        if (url.startsWith("/")) {
            return composeUrl(url);
        }
        return url;
    }

    /** The full image's url for a listed image, as the attachments convert it. */
    public static String toOriginalUrl(String url) {
        return convertUrl(url);
    }

    public static String format(String url) {
        return convertUrl(url);
    }

    /** Never null, so callers can test the prefix. */
    public static String formatUrl(String url) {
        String result = convertUrl(url);
        return result != null ? result : "";
    }
}
