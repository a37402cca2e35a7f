package cn.brivovia.hybird.link.scheme;

/**
 * Opens an in-app link through the scheme handler chain of {@link SchemeNavigator}; false when no
 * handler opened it, so the caller can fall back (web page, browser).
 */
public final class LinkNavigator {

    private LinkNavigator() {
    }

    public static boolean navigate(String url, String... args) {
        return SchemeNavigator.navigate(url, args);
    }
}
