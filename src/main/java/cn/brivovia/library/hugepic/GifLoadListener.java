/*
 * Follows a GIF page through the image loader's callbacks. On start it shows the progress bar,
 * runs its animation and clears loaded. On completion it sets loaded, which the long-press save
 * dialog requires. Failure, completion and cancellation all hide the bar. Each event is logged
 * with the page index and URL.
 */
package cn.brivovia.library.hugepic;

import android.graphics.Bitmap;
import android.view.View;

import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.stat.log.StatLogger;

final class GifLoadListener implements ImageLoaderBase.ImageLoadingListener {
    final HugeImageItemView view;

    GifLoadListener(HugeImageItemView view) {
        this.view = view;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        // The view parameter is the loader's target and shadows the field, so every state change
        // here goes through this.view, the item view.
        StatLogger.log("HugePic### GIF loadingStart index %d url %s", this.view.index, imageUri);
        this.view.startProgressAnimation();
        this.view.loaded = false;
        this.view.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view) {
        StatLogger.log("HugePic### GIF loadingFail index %d url %s", this.view.index, imageUri);
        this.view.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        StatLogger.log("HugePic### GIF loadingComplete index %d url %s", this.view.index, imageUri);
        this.view.loaded = true;
        this.view.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        StatLogger.log("HugePic### GIF loadingCancel index %d url %s", this.view.index, imageUri);
        this.view.progressBar.setVisibility(View.GONE);
    }
}
