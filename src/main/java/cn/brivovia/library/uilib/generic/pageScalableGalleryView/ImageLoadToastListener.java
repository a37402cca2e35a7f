/*
 * Tracks one image load for a GalleryPagerAdapter page by showing the round progress bar when
 * loading starts and hiding it on failure, completion or cancellation. On failure it also shows a
 * two-second toast with the load-failure string. Unlike the placeholder variant, it sets no bitmap
 * at any step.
 */
package cn.brivovia.library.uilib.generic.pageScalableGalleryView;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.uilib.adapter.toast.AnimatedToast;
import cn.brivovia.sns.user.homepage.widget.RoundProgressBar;

import elritia.wk.R;

final class ImageLoadToastListener implements ImageLoaderBase.ImageLoadingListener
{

    final PageScalableGalleryView.GalleryPagerAdapter adapter;

    final RoundProgressBar progressBar;

    ImageLoadToastListener(PageScalableGalleryView.GalleryPagerAdapter adapter, RoundProgressBar progressBar)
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
        // The context comes from the adapter's owner view, because the listener holds no context
        // of its own.
        Context context = adapter.owner.getContext();
        AnimatedToast.makeToast(context, context.getString(R.string.load_img_fail), 2000).show();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view)
    {
        progressBar.setVisibility(View.GONE);
    }
}
