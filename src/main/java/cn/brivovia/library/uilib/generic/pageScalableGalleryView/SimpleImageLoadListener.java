/*
 * Tracks one image load for a PreviewPagerAdapter page only through its round progress bar. The
 * bar becomes visible when loading starts and is hidden when loading fails, completes or is
 * cancelled.
 */
package cn.brivovia.library.uilib.generic.pageScalableGalleryView;

import android.graphics.Bitmap;
import android.view.View;

import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.sns.user.homepage.widget.RoundProgressBar;

/**
 * {@link ImageLoaderBase.ImageLoadingListener} implementation that is being called during image loading operations. It
 * shows the progress bar while the image loads.
 */
final class SimpleImageLoadListener implements ImageLoaderBase.ImageLoadingListener
{

    final PreviewPageScalableGalleryView.PreviewPagerAdapter adapter;

    final RoundProgressBar progressBar;

    SimpleImageLoadListener(PreviewPageScalableGalleryView.PreviewPagerAdapter adapter, RoundProgressBar progressBar)
    {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view)
    {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view)
    {
        // Failure only hides the bar; no toast is shown and the image view is left as it is.
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        // The loaded bitmap is ignored here; the bar is the only thing this listener changes.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view)
    {
        progressBar.setVisibility(View.GONE);
    }
}
