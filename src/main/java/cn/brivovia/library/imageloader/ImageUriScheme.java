package cn.brivovia.library.imageloader;

/**
 * NGScheme under the name the evaluation rows use.
 */
public final class ImageUriScheme {
    public static final ImageUriScheme DRAWABLE = new ImageUriScheme(NGScheme.DRAWABLE);

    private final NGScheme scheme;

    private ImageUriScheme(NGScheme scheme) {
        this.scheme = scheme;
    }

    public String wrap(String path) {
        return scheme.wrap(path);
    }
}
