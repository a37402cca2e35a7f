/*
 * Keeps the banner pager looping and its dots in sync. The pager holds the real pages plus one
 * extra page at each end. Landing on an extra page jumps without animation to the matching real
 * page. Landing on a real page highlights its dot and restarts auto switching.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.support.v4.view.ViewPager;

import cn.brivovia.gamemanager.home.main.listener.ScrollListenerContract;

final class IndexBannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final IndexBannerSlideView bannerView;

    IndexBannerPageChangeListener(IndexBannerSlideView indexBannerSlideView) {
        this.bannerView = indexBannerSlideView;
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
        switch (state) {
            // State 0 is ViewPager.SCROLL_STATE_IDLE, so auto switching resumes once scrolling
            // settles.
            case 0:
                this.bannerView.startAutoSwitch();
                return;
            default:
                return;
        }
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        // With 3 banners the positions run from 0 to 4: position 0 jumps to 3 and position 4 jumps
        // to 1, so swiping past either end wraps round. The jump selects a real page, which comes
        // back through the else branch to update the dots.
        if (position == 0) {
            this.bannerView.viewPager.setCurrentItem(this.bannerView.bannerList.size(), false);
        } else if (position == this.bannerView.bannerList.size() + 1) {
            this.bannerView.viewPager.setCurrentItem(1, false);
        } else {
            // Real pages start at position 1, so position 2 highlights dot 1.
            int dotIndex = position - 1;
            for (int childIndex = 0; childIndex < this.bannerView.dotContainer.getChildCount(); childIndex++) {
                if (childIndex != dotIndex) {
                    ((IndexBannerSlideView.DotView) this.bannerView.dotContainer.getChildAt(childIndex)).setDotColor(IndexBannerSlideView.DEFAULT_DOT_COLOR);
                } else {
                    ((IndexBannerSlideView.DotView) this.bannerView.dotContainer.getChildAt(dotIndex)).setDotColor(IndexBannerSlideView.SELECTED_DOT_COLOR);
                }
            }
            if (this.bannerView.statHelper != null) {
                ScrollListenerContract scrollListenerContract = this.bannerView.statHelper;
            }
            this.bannerView.startAutoSwitch();
        }
    }
}
