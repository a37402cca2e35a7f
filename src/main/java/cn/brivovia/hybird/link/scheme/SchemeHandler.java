package cn.brivovia.hybird.link.scheme;

import android.text.TextUtils;

/**
 * Opens in-app links for web pages and list items through the scheme handler chain; false when no
 * handler opened the link.
 */
public final class SchemeHandler {

    private SchemeHandler() {
    }

    public static boolean handle(String url) {
        return SchemeNavigator.navigate(url);
    }

    /**
     * A link tapped in a web page: the referer and the page's current URL go with the request.
     */
    public static boolean handleUrl(String url, String referer, String currentUrl) {
        return SchemeNavigator.navigate(url, "referer", TextUtils.isEmpty(referer) ? "" : referer,
                "curUrl", TextUtils.isEmpty(currentUrl) ? "" : currentUrl);
    }
}
