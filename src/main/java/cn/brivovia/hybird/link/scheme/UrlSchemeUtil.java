package cn.brivovia.hybird.link.scheme;

/**
 * Whether the link is one the app opens itself: it is opened through the handler chain, and false leaves it to the caller.
 */
public final class UrlSchemeUtil {

    private UrlSchemeUtil() {
    }

    public static boolean isSupportedScheme(String url, String... args) {
        return SchemeNavigator.navigate(url, args);
    }
}
