package cn.brivovia.library.imageloader;

/**
 * {@link ImageLoaderBase.ImageLoadingListener} under the top-level name some callers import; every
 * loader call takes it.
 */
public interface ImageLoadingListener extends ImageLoaderBase.ImageLoadingListener {
}
