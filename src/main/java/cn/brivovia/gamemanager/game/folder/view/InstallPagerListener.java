/*
 * Keeps the installed-games page indicator in step with the ViewPager. Only page selection moves
 * it. The scroll and scroll-state callbacks are empty.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.support.v4.view.ViewPager;

final class InstallPagerListener implements ViewPager.OnPageChangeListener {
    final InstallGameInfoView installView;

    InstallPagerListener(InstallGameInfoView installView) {
        this.installView = installView;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Moves the page indicator to the selected index.
     */
    @Override
    public final void onPageSelected(int index) {
        this.installView.pageIndicator.setCurrentItem(index);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
