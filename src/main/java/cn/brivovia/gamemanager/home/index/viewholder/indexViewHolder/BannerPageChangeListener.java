/*
 * Forwards page selection in a banner panel's ViewPager to the owning IndexBannerViewHolder, which
 * reports the banner as shown. Scroll progress and scroll state changes do nothing.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.support.v4.view.ViewPager;

import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelBanner;

final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    private final PanelBanner mBanner;
    private final IndexBannerViewHolder owner;

    BannerPageChangeListener(IndexBannerViewHolder owner, PanelBanner banner) {
        this.owner = owner;
        this.mBanner = banner;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // The position is the ViewPager's own index, exactly as the pager passed it.
        this.owner.reportBannerShow(this.mBanner, position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
