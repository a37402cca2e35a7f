/*
 * Drives one page of the deleting preview gallery through an image load. The round progress bar is
 * shown when loading starts and hidden when it fails, completes or is cancelled. Only a completed
 * load puts the loaded bitmap into the zoomable image view.
 */
package cn.brivovia.library.uilib.generic.pageScalableGalleryView;

import android.graphics.Bitmap;
import android.view.View;

import cn.brivovia.library.imagezoom.ImageViewTouch;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.sns.user.homepage.widget.RoundProgressBar;

/**
 * {@link ImageLoaderBase.ImageLoadingListener} implementation that is being called during image loading operations. It
 * sets the loaded bitmap and updates UI elements.
 */
final class ImageLoadBitmapListener implements ImageLoaderBase.ImageLoadingListener
{

    final PreviewPageScalableGalleryViewWithDelete.PictureAdapter adapter;

    final RoundProgressBar progressBar;

    final ImageViewTouch imageView;

    ImageLoadBitmapListener(PreviewPageScalableGalleryViewWithDelete.PictureAdapter adapter, RoundProgressBar progressBar, ImageViewTouch imageView)
    {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.imageView = imageView;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view)
    {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view)
    {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        // The bitmap is set before the bar is hidden. A failed or cancelled page keeps whatever
        // the view already showed, with no toast or retry.
        imageView.setImageBitmap(loadedImage);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view)
    {
        progressBar.setVisibility(View.GONE);
    }
}
