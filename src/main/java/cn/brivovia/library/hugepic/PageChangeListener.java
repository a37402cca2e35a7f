/*
 * Keeps the fragment's currentIndex and counter label in step with the selected page; for example,
 * selecting position 2 of five URLs shows "3 / 5". The scroll callbacks do nothing.
 */
package cn.brivovia.library.hugepic;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final SimpleGalleryFragment fragment;

    PageChangeListener(SimpleGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        this.fragment.currentIndex = position;
        this.fragment.indexText.setText(SimpleGalleryFragment.formatIndex(this.fragment.currentIndex, this.fragment.urls.size()));
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
