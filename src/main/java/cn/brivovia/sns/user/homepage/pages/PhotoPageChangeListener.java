/*
 * Passes ViewPager page selection to PhotoViewFragment.showIndex with the newly selected position.
 * Scroll progress and scroll-state changes are ignored.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.support.v4.view.ViewPager;

final class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final PhotoViewFragment fragment;

    PhotoPageChangeListener(PhotoViewFragment photoViewFragment) {
        fragment = photoViewFragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        fragment.showIndex(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
