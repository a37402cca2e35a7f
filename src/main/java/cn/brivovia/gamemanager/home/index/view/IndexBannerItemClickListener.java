/*
 * Click listener created for one banner page. It keeps the owning banner view and the page
 * position it was given at construction.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.view.View;

final class IndexBannerItemClickListener implements View.OnClickListener {
    final int position;
    final IndexBannerSlideView bannerView;

    IndexBannerItemClickListener(IndexBannerSlideView indexBannerSlideView, int position) {
        this.bannerView = indexBannerSlideView;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        IndexBannerSlideView.OnItemClickListener itemClickListener = this.bannerView.itemClickListener;
    }
}
