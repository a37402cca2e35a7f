/*
 * View side of SearchPresenter: it gives the presenter the pager, tab layout and context, and
 * receives the adapter the presenter builds.
 */
package cn.brivovia.search.result.multi;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import cn.brivovia.library.uilib.generic.TabLayout;

public interface SearchTabHost {
    ViewPager getViewPager();
    TabLayout getTabLayout();

    void setPagerAdapter(PagerAdapter pagerAdapter);

    Context getContext();
}
