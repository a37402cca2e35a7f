package cn.brivovia.hybird.link.navigation;

import cn.brivovia.hybird.link.scheme.SchemeNavigator;

/**
 * Opens an in-app link through the scheme handler chain; false when no handler opened it.
 */
public final class LinkNavigator {

    private LinkNavigator() {
    }

    public static boolean navigate(String url, String... args) {
        return SchemeNavigator.navigate(url, args);
    }
}
