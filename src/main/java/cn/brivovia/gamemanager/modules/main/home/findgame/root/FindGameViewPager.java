/*
 * ViewPager for find-game sub tabs, filled through setSubTabs rather than given an adapter up
 * front. Each call builds a new lazy-loading fragment adapter from the parent fragment and the tab
 * list, hands it the fragment listener and installs it.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.root;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.LazyLoadFragmentPagerAdapter;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.genericframework.ui.FragmentCallback;

import java.util.List;

public class FindGameViewPager extends ViewPager {

    /**
     * Holds the adapter from the latest setSubTabs call.
     */
    private LazyLoadFragmentPagerAdapter pagerAdapter;


    public FindGameViewPager(@NonNull Context context) {
        super(context);
        init();
    }

    public FindGameViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }

    public void setSubTabs(BaseFragment parentFragment, List<LazyLoadFragmentPagerAdapter.FragmentInfo> fragmentInfos, FragmentCallback fragmentListener) {

        this.pagerAdapter = new LazyLoadFragmentPagerAdapter(parentFragment, fragmentInfos);
        // The listener is set before setAdapter, so it is in place when the pager first asks for
        // pages.
        this.pagerAdapter.setFragmentListener(fragmentListener);
        getCurrentItem();
        setAdapter(pagerAdapter);
    }


}
