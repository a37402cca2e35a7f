package cn.brivovia.library.imageload;

/**
 * The image loader's options and callback under the names some callers use: the same types as
 * {@link ImageLoader.LoadOptions} and {@link ImageLoader.LoadCallback}.
 */
public final class ImageLoadContract {

    private ImageLoadContract() {
    }

    public static class LoadOptions extends ImageLoader.LoadOptions {
    }

    public interface LoadCallback extends ImageLoader.LoadCallback {
    }
}
