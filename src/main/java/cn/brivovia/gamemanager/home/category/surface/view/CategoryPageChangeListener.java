/*
 * Records a page-view stat each time the category pager settles on a page: page 0 logs
 * "pg_flybd_fl" and every other index logs "pg_flybd_bd".
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.support.v4.view.ViewPager;

import cn.brivovia.library.stat.tracking.StatManager;

final class CategoryPageChangeListener implements ViewPager.OnPageChangeListener {

    final CategoryFragment fragment;

    CategoryPageChangeListener(CategoryFragment categoryFragment) {
        this.fragment = categoryFragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Any index other than 0 takes the second branch, so a third page would also log
        // "pg_flybd_bd".
        if (position == 0) {
            StatManager.getInstance().recordWithSub("pg_flybd_fl", null, null);
        } else {
            StatManager.getInstance().recordWithSub("pg_flybd_bd", null, null);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
