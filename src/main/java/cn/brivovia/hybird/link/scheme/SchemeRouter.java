package cn.brivovia.hybird.link.scheme;

/**
 * Routes a link through the scheme handler chain; false when no handler opened it, so the caller falls back to a web page.
 */
public final class SchemeRouter {

    private SchemeRouter() {
    }

    public static boolean route(String url, String... args) {
        return SchemeNavigator.navigate(url, args);
    }
}
