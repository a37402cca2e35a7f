package cn.brivovia.hybird.link.scheme;

/**
 * Schemes of the links the app opens, with their prefixes ("native:" for in-app pages).
 */
public enum LinkScheme {
    NATIVE("native:"),
    FILE("file:"),
    HTTP("http:"),
    HTTPS("https:");

    public final String prefix;

    LinkScheme(String prefix) {
        this.prefix = prefix;
    }
}
