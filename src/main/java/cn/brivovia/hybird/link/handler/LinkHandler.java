package cn.brivovia.hybird.link.handler;

import cn.brivovia.hybird.link.scheme.SchemeNavigator;

/**
 * Opens an ad or banner link in the app through the scheme handler chain; false when no handler
 * opened it.
 */
public final class LinkHandler {

    private LinkHandler() {
    }

    public static boolean handle(String url, String... args) {
        return SchemeNavigator.navigate(url, args);
    }
}
