package cn.brivovia.hybird.link.router;

import cn.brivovia.hybird.link.scheme.SchemeNavigator;

/**
 * Opens an ad link in the app through the scheme handler chain; false when no handler opened it.
 */
public final class LinkRouter {

    private LinkRouter() {
    }

    public static boolean handle(String url, String... args) {
        return SchemeNavigator.navigate(url, args);
    }
}
