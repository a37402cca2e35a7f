/*
 * Image-load callback for one banner page's picture. Only the failure path has a visible effect:
 * it puts the default placeholder behind the page image, so a page whose picture failed still
 * shows something.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.graphics.Bitmap;
import android.view.View;

import cn.brivovia.gamemanager.home.main.listener.ScrollListenerContract;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.util.UiUtils;

import elritia.wk.R;

final class IndexBannerImageLoadListener implements ImageLoaderBase.ImageLoadingListener {
    final IndexBannerSlideView.BannerItemView itemView;

    IndexBannerImageLoadListener(IndexBannerSlideView.BannerItemView bannerItemView) {
        this.itemView = bannerItemView;
    }

    @Override // cn.brivovia.library.imageloader.ImageLoaderBase.ImageLoadingListener
    public final void onLoadingCancelled(String str, View view) {
    }

    @Override // cn.brivovia.library.imageloader.ImageLoaderBase.ImageLoadingListener
    public final void onLoadingComplete(String str, View view, Bitmap bitmap) {
        if (this.itemView.statHelper != null) {
            ScrollListenerContract scrollListenerContract = this.itemView.statHelper;
        }
    }

    @Override // cn.brivovia.library.imageloader.ImageLoaderBase.ImageLoadingListener
    public final void onLoadingFailed(String str, View view) {
        // The placeholder is set as the background, not as the image content. If a later load on
        // the same image view succeeds, the new bitmap draws over it.
        UiUtils.setBackgroundCompat(this.itemView.imageView, this.itemView.getResources().getDrawable(R.drawable.default_pic_9patch));
    }

    @Override // cn.brivovia.library.imageloader.ImageLoaderBase.ImageLoadingListener
    public final void onLoadingStarted(String str, View view) {
    }
}
