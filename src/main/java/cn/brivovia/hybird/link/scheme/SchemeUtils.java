package cn.brivovia.hybird.link.scheme;

/**
 * Handles a scheme link through the handler chain; false when no handler opened it.
 */
public final class SchemeUtils {

    private SchemeUtils() {
    }

    public static boolean handleScheme(String url, String... args) {
        return SchemeNavigator.navigate(url, args);
    }
}
