package cn.brivovia.hybird.link.scheme;

/**
 * URL schemes the link handling tells apart, with their prefixes.
 */
public enum UrlScheme {
    HTTP("http://"),
    HTTPS("https://"),
    FILE("file://");

    public final String prefix;

    UrlScheme(String prefix) {
        this.prefix = prefix;
    }
}
