/*
 * Tells every page layout of a SingleGameFragment whether it is now the selected page;
 * SingleGameLatestLayout, for example, loads its list the first time it is selected.
 */
package cn.brivovia.gamemanager.home.main.singlegame.fragment;

import android.support.v4.view.ViewPager;

import cn.brivovia.gamemanager.home.main.singlegame.base.SingleGameBaseLayout;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final SingleGameFragment fragment;
    PageChangeListener(SingleGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        // The loop visits all layouts, so the new page gets true and every other page gets false;
        // selecting page 1 of three sends false, true, false.
        for (int i=0; i<fragment.layouts.size(); i++) {
            if (position == i) {
                ((SingleGameBaseLayout) fragment.layouts.get(i)).onPageSelected(true);
            } else {
                ((SingleGameBaseLayout) fragment.layouts.get(i)).onPageSelected(false);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
