package cn.brivovia.library.security;

/**
 * Decides whether the app may open a web address it was asked to jump to: any address not on the
 * black list of {@link NativeUrlGuard} is trusted.
 */
public final class UrlSecurityChecker {

    private static final UrlSecurityChecker INSTANCE = new UrlSecurityChecker();

    public static UrlSecurityChecker getInstance() {
        return INSTANCE;
    }

    public boolean isTrusted(String url) {
        return NativeUrlGuard.getInstance().checkUrl(url) != 3;
    }
}
