/*
 * Serves a fixed list of pre-built page layouts to a ViewPager. It attaches and detaches the same
 * view instances by position and uses each layout's title as the page title.
 */
package cn.brivovia.gamemanager.home.main.singlegame.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 单机游戏页面的 ViewPager Adapter
 */
public final class SingleGameLayoutPagerAdapter extends PagerAdapter {
    private List<SingleGameBaseLayout> pages = new ArrayList<>();

    public SingleGameLayoutPagerAdapter(List<SingleGameBaseLayout> list) {
        this.pages = list;

    }

    @Override
    public final int getCount() {
        // A null list counts as zero pages.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough here.
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }
}
