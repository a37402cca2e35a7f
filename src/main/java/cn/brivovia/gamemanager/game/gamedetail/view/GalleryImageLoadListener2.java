/*
 * Load callback that turns a freshly loaded gallery image into its blurred background. Only
 * completion matters: a non-null bitmap whose URI is not yet a key in bitmapCache is passed to
 * loadGaussianBackground, together with the isShow flag, this listener's image index and the URI.
 * Start, failure and cancellation do nothing.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.graphics.Bitmap;
import android.view.View;

import cn.brivovia.library.imageloader.ImageLoaderBase;

// 对该图片进行缓存
final class GalleryImageLoadListener2 implements ImageLoaderBase.ImageLoadingListener {
    final PageGalleryView gallery;
    final int imageIndex;

    GalleryImageLoadListener2(PageGalleryView view, int index) {
        gallery = view;
        imageIndex = index;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        boolean contains = false;
        if (loadedImage != null) {
            contains = gallery.bitmapCache.containsKey(imageUri);
        }
        if (loadedImage != null && !contains) {
            gallery.loadGaussianBackground(loadedImage, gallery.gameHeadData.isShow, imageIndex, imageUri);
        }
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
