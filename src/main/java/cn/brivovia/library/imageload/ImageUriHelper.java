package cn.brivovia.library.imageload;

/**
 * Image uris for the loader.
 */
public final class ImageUriHelper {

    private ImageUriHelper() {
    }

    /**
     * The uri of a drawable resource of the app, as {@link ImageLoader} takes it.
     */
    public static String resIdToUri(int resId) {
        return ImageLoader.resIdToUri(resId);
    }

    public static String fromResource(int resId) {
        return resIdToUri(resId);
    }
}
