package cn.brivovia.hybird.link.scheme;

/**
 * Whether an in-app handler took the link (and opened it); false leaves it to the caller.
 */
public final class SchemeMatcher {

    private SchemeMatcher() {
    }

    public static boolean matches(String url, String... args) {
        return SchemeNavigator.navigate(url, args);
    }
}
