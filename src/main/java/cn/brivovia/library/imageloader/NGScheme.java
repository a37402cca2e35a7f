package cn.brivovia.library.imageloader;

import java.util.Locale;

/**
 * Schemes of the image uris the loaders take: wrap turns a path (or a resource id for DRAWABLE)
 * into a uri, crop takes it back out, ofUri tells the scheme of a uri.
 */
public enum NGScheme {
    HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"), DRAWABLE("drawable"), UNKNOWN("");

    private final String scheme;
    private final String uriPrefix;

    NGScheme(String scheme) {
        this.scheme = scheme;
        this.uriPrefix = scheme + "://";
    }

    /** The scheme of the uri, UNKNOWN when none matches. */
    public static NGScheme ofUri(String uri) {
        if (uri != null) {
            for (NGScheme s : values()) {
                if (s != UNKNOWN && s.belongsTo(uri)) {
                    return s;
                }
            }
        }
        return UNKNOWN;
    }

    public boolean belongsTo(String uri) {
        return uri.toLowerCase(Locale.US).startsWith(uriPrefix);
    }

    /** "drawable" + "://" + path, e.g. drawable://2130837504. */
    public String wrap(String path) {
        return uriPrefix + path;
    }

    public String toUri(String path) {
        return wrap(path);
    }

    /** The part after this scheme's prefix. */
    public String crop(String uri) {
        if (!belongsTo(uri)) {
            throw new IllegalArgumentException(String.format("URI [%1$s] doesn't have expected scheme [%2$s]", uri, scheme));
        }
        return uri.substring(uriPrefix.length());
    }

    public String getScheme() {
        return scheme;
    }
}
