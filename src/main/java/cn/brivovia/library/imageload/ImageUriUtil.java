package cn.brivovia.library.imageload;

/**
 * Image uris for the loader; the same uris as {@link ImageUriHelper}.
 */
public final class ImageUriUtil {

    private ImageUriUtil() {
    }

    /**
     * The uri of a drawable resource of the app, as {@link ImageLoader} takes it.
     */
    public static String resIdToUri(int resId) {
        return ImageUriHelper.resIdToUri(resId);
    }
}
