/*
 * Reports one image load for a GalleryPagerAdapter page. While the load runs it shows a given
 * placeholder bitmap in the zoomable image view and reveals the round progress bar. When the load
 * fails, completes or is cancelled, it hides the bar and passes the placeholder to the loader
 * manager's addBitmap. A failure also shows a two-second toast, using the owner view's context.
 */
package cn.brivovia.library.uilib.generic.pageScalableGalleryView;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cn.brivovia.library.imagezoom.ImageViewTouch;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.uilib.adapter.toast.AnimatedToast;
import cn.brivovia.sns.user.homepage.widget.RoundProgressBar;

import elritia.wk.R;

/**
 * {@link ImageLoaderBase.ImageLoadingListener} implementation that is being called during image loading operations. It
 * shows the given bitmap while loading and updates UI elements.
 */
final class BitmapLoadListener implements ImageLoaderBase.ImageLoadingListener
{

    final PageScalableGalleryView.GalleryPagerAdapter adapter;

    final RoundProgressBar progressBar;

    final ImageViewTouch imageView;

    final Bitmap bitmap;

    BitmapLoadListener(PageScalableGalleryView.GalleryPagerAdapter adapter, Bitmap bitmap, ImageViewTouch imageView, RoundProgressBar progressBar)
    {
        this.adapter = adapter;
        this.bitmap = bitmap;
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view)
    {
        // The placeholder is optional; with none, the image view keeps what it already shows while
        // loading.
        if (bitmap != null)
        {
            imageView.setImageBitmap(bitmap);
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view)
    {
        Context context = adapter.owner.getContext();
        AnimatedToast.makeToast(context, context.getString(R.string.load_img_fail), 2000).show();

        progressBar.setVisibility(View.GONE);
        // Each ending path, not just success, passes the placeholder to addBitmap, so the same
        // step happens whichever way the load ends.
        ImageLoaderManager.getInstance().addBitmap(bitmap);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        progressBar.setVisibility(View.GONE);
        ImageLoaderManager.getInstance().addBitmap(bitmap);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view)
    {
        progressBar.setVisibility(View.GONE);
        ImageLoaderManager.getInstance().addBitmap(bitmap);
    }
}
