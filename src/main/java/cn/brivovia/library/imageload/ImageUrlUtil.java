package cn.brivovia.library.imageload;

/**
 * Image urls for the loader; the same uris as {@link ImageUriHelper}.
 */
public final class ImageUrlUtil {

    private ImageUrlUtil() {
    }

    /** The uri of a drawable resource of the app, as {@link ImageLoader} takes it. */
    public static String getResourceUrl(int resId) {
        return ImageUriHelper.resIdToUri(resId);
    }
}
