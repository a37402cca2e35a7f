/*
 * Feeds a ViewPager from a list of GuildBaseFragmentWrapper fragments, one page per list entry.
 * The instantiate, destroy and view-matching overrides only delegate to FragmentPagerAdapter.
 */
package cn.brivovia.guild.biz.gift.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;

import java.util.ArrayList;
import java.util.List;

public class GuildGiftPagerAdapter extends FragmentPagerAdapter {

    private List<GuildBaseFragmentWrapper> pages;

    public GuildGiftPagerAdapter(FragmentManager fm) {
        super(fm);
        // Starts with an empty list, so getCount returns 0 before setPages is called.
        this.pages = new ArrayList<GuildBaseFragmentWrapper>();
    }

    /**
     * Replaces the list reference only. The pager is not notified here, so callers follow up with
     * notifyDataSetChanged.
     */
    public void setPages(List<GuildBaseFragmentWrapper> pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return super.isViewFromObject(view, object);
    }

    /**
     * FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for that
     * position yet.
     */
    @Override
    public Fragment getItem(int i) {
        return pages.get(i);
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }
}
