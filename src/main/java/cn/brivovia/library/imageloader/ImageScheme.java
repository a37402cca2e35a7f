package cn.brivovia.library.imageloader;

/**
 * NGScheme under the name some callers use.
 */
public final class ImageScheme {
    public static final ImageScheme HTTP = new ImageScheme(NGScheme.HTTP);
    public static final ImageScheme HTTPS = new ImageScheme(NGScheme.HTTPS);
    public static final ImageScheme FILE = new ImageScheme(NGScheme.FILE);
    public static final ImageScheme CONTENT = new ImageScheme(NGScheme.CONTENT);
    public static final ImageScheme ASSETS = new ImageScheme(NGScheme.ASSETS);
    public static final ImageScheme DRAWABLE = new ImageScheme(NGScheme.DRAWABLE);

    private final NGScheme scheme;

    /**
     * Private, so the six constants are the only instances.
     */
    private ImageScheme(NGScheme scheme) {
        this.scheme = scheme;
    }

    public String wrap(String path) {
        return scheme.wrap(path);
    }

    public String toUri(String path) {
        return scheme.wrap(path);
    }

    public String crop(String uri) {
        return scheme.crop(uri);
    }

    public boolean belongsTo(String uri) {
        return scheme.belongsTo(uri);
    }
}
