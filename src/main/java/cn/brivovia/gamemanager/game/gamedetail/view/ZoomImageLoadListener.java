/*
 * Completion callback for the scalable gallery. It ignores the delivered bitmap and URI and calls
 * the adapter's loadImage again with the url, zoom view and item view captured at construction.
 * Other events do nothing.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.graphics.Bitmap;
import android.view.View;

import cn.brivovia.library.imagezoom.ImageViewTouch;
import cn.brivovia.library.imageloader.ImageLoaderBase;

final class ZoomImageLoadListener implements ImageLoaderBase.ImageLoadingListener {
    final PlayerPageScalableGalleryView.GalleryAdapter listener;
    final String url;
    final ImageViewTouch imageView;
    final View view;

    ZoomImageLoadListener(PlayerPageScalableGalleryView.GalleryAdapter listener, String url, ImageViewTouch imageView, View view) {
        this.listener = listener;
        this.url = url;
        this.imageView = imageView;
        this.view = view;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // this.view is needed here because the parameter named view shadows the field.
        listener.loadImage(url, imageView, this.view);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
