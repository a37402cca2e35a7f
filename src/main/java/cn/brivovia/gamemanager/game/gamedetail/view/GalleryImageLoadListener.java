/*
 * Keeps a gallery page's round progress bar in step with one image load. The bar is shown when
 * loading starts and hidden again when the load completes, fails or is cancelled.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.graphics.Bitmap;
import android.view.View;

import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.sns.user.homepage.widget.RoundProgressBar;

import elritia.wk.R;

final class GalleryImageLoadListener implements ImageLoaderBase.ImageLoadingListener {
    final PlayerPageScalableGalleryView.GalleryAdapter galleryView;
    final RoundProgressBar progressBar;

    GalleryImageLoadListener(PlayerPageScalableGalleryView.GalleryAdapter galleryAdapter, RoundProgressBar roundProgressBar) {
        this.galleryView = galleryAdapter;
        this.progressBar = roundProgressBar;
    }

    @Override
    public final void onLoadingStarted(String url, View view) {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadingFailed(String url, View view) {
        // Only a failure is reported to the user, with a toast of the load_img_fail string taken
        // from the owning gallery's context.
        DensityUtil.showToast(galleryView.owner.getContext().getString(R.string.load_img_fail));
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingComplete(String url, View view, Bitmap bitmap) {
        // The loaded bitmap is not used here; only the indicator changes.
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingCancelled(String url, View view) {
        this.progressBar.setVisibility(View.GONE);
    }
}
