/*
 * Image-loader callback that acts only on successful loads. Each loaded bitmap is wrapped in a
 * drawable and stored in the shared PosterCache under its URL. It is set on the cache's target
 * view only if that URL is still the current one. Start, failure and cancellation are ignored.
 */
package cn.brivovia.videoplayer.manager;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.brivovia.library.imageloader.ImageLoadingListener;

/**
 * Stores a loaded poster in the cache and shows it behind the video when it is still the current
 * poster.
 */
public class PosterLoadCallback implements ImageLoadingListener {

    private final PosterCache cache;

    public PosterLoadCallback(PosterCache cache) {
        this.cache = cache;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
        if (loadedImage == null || imageUri == null) {
            return;
        }
        View target = cache.targetView;
        Drawable poster = new BitmapDrawable(target != null ? target.getResources() : null, loadedImage);
        cache.drawableCache.put(imageUri, poster);
        // A load that finishes after currentUrl has moved on only fills the cache, so a late
        // poster never replaces the one for the current video.
        if (target != null && imageUri.equals(cache.currentUrl)) {
            target.setBackgroundDrawable(poster);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View imageView) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View imageView) {
    }
}
