package cn.brivovia.hybird.link.scheme;

/**
 * Opens an in-app link through the scheme handler chain; false when no handler opened it.
 */
public final class SchemeLinkHandler {

    private SchemeLinkHandler() {
    }

    public static boolean handle(String url, String... args) {
        return SchemeNavigator.navigate(url, args);
    }
}
