/*
 * Hosts the discovery screen as a two-tab pager under the discovery toolbar, with the tabs bound
 * to the pager. The root view is built once and reused when the view is recreated. On each
 * onCreateView it may switch tabs according to the extras. Each tab's child fragment is created
 * lazily by the inner adapter and kept in the fragments array, whose length sets the tab count.
 * The ad-word, common-data, page-class and back-handling callbacks are no-ops or return fixed
 * values.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.game.gamedetail.fragment.RecommendGameFragment;
import cn.brivovia.gamemanager.home.index.view.HomeLayout;
import cn.brivovia.im.push.listener.CommonDataListener;
import cn.brivovia.im.push.model.message.CommonDataInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.title.menu.TitleBackHandler;
import cn.brivovia.library.uilib.adapter.toolbar.MainDiscoveryToolBar;
import cn.brivovia.library.uilib.generic.CustomViewPager;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

import org.json.JSONObject;

public class DiscoveryFragment extends BaseFragmentWrapper implements View.OnClickListener, HomeLayout.AdWordListener, CommonDataListener, TitleBackHandler {
    /**
     * Cache of child pages. Its length of 2 is the pager's tab count, and each slot is filled on
     * first request.
     */
    private BaseFragmentWrapper[] fragments = new BaseFragmentWrapper[2];
    private TabPagerAdapter pagerAdapter;
    private CustomViewPager viewPager;
    private MainDiscoveryToolBar toolBar;

    @Override // android.support.v4.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view hierarchy, adapter and tab wiring are made only once. Later calls reuse
        // rootView and go straight to tab selection.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.index_discovery_page, null);
            this.toolBar = (MainDiscoveryToolBar) findRootViewById(R.id.header_bar);
            this.viewPager = (CustomViewPager) findRootViewById(R.id.view_pager);
            // The child fragment manager scopes the tab pages to this fragment.
            this.pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
            this.viewPager.setAdapter(this.pagerAdapter);
            TabLayout tabLayout = this.toolBar.tabLayout;
            // Tab clicks go to TabSelectStatListener. setupWithViewPager keeps the tabs and pages
            // in sync.
            tabLayout.setOnTabClickedListener(new TabSelectStatListener(this));
            tabLayout.setupWithViewPager(this.viewPager);
            // The block-show stat is recorded only when the view is first built.
            StatManager.getInstance().addAction("block_show", "ltsy_lt");
        }
        int index = -1;
        // The extras are read without a null check, so this fragment expects them to be set.
        Bundle args = getExtras();
        // Tab choice in priority order: an explicit index, then an index derived from a URL, then
        // "tabIndex" inside the h5Params JSON. Only the first key present is used.
        if (args.containsKey("tab_select_index")) {
            index = args.getInt("tab_select_index");
            this.viewPager.setCurrentItem(index);
        } else if (args.containsKey("url")) {
            String url = args.getString("url");
            if (!TextUtils.isEmpty(url)) {
                index = AppUtil.getTabIndex(url);
                this.viewPager.setCurrentItem(index);
            }
        } else if (args.containsKey("h5Params")) {
            String h5Params = args.getString("h5Params");
            // An empty string or "{}" is skipped. For example, {"tabIndex":1} selects the second
            // tab.
            if (!TextUtils.isEmpty(h5Params) && !"{}".equals(h5Params)) {
                JSONObject obj = DensityUtil.toJsonObject(h5Params);
                if (obj != null && obj.has("tabIndex")) {
                    index = obj.optInt("tabIndex");
                }
            }
        }
        // A negative index means no tab was requested, so the pager stays where it is.
        if (index >= 0) {
            this.viewPager.setCurrentItem(index);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override // android.support.v4.app.Fragment
    public void onResume() {
        super.onResume();
    }

    @Override // android.support.v4.app.Fragment
    public void onStop() {
        super.onStop();
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Ad-word changes are ignored.
     */
    @Override
    public final void onAdWordChanged(CharSequence adWord) {
    }

    /**
     * Returning false reports that the common data was not handled.
     */
    @Override
    public final boolean onCommonData(CommonDataInfo info) {
        return false;
    }

    @Override
    public final Class getPageClass() {
        return null;
    }

    /**
     * Back presses are never consumed here.
     */
    @Override
    public final boolean canHandleBack() {
        return false;
    }

    /**
     * Supplies the two tab pages, building each one on first use and reusing it afterwards.
     */
    private final class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override // android.support.v4.app.FragmentPagerAdapter
        public final Object instantiateItem(ViewGroup container, int position) {
            return (Fragment) super.instantiateItem(container, position);
        }

        @Override // android.support.v4.view.PagerAdapter
        public final CharSequence getPageTitle(int position) {
            // Position 0 gets the recommend title; every other position gets the hub title.
            return DiscoveryFragment.this.getContext().getString(position == 0 ? R.string.forum_title_recommend : R.string.forum_title_hub);
        }

        @Override // android.support.v4.view.PagerAdapter
        public final int getCount() {
            return DiscoveryFragment.this.fragments.length;
        }

        @Override // android.support.v4.app.FragmentPagerAdapter
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override // android.support.v4.app.FragmentPagerAdapter
        public final long getItemId(int position) {
            // Using the position as the id keeps each page's fragment tag stable.
            return position;
        }

        @Override // android.support.v4.app.FragmentPagerAdapter
        public final Fragment getItem(int position) {
            // Both positions currently load the same fragment class, each as its own instance.
            if (DiscoveryFragment.this.fragments[position] == null) {
                switch (position) {
                    case 0:
                        DiscoveryFragment.this.fragments[position] = (BaseFragmentWrapper) DiscoveryFragment.this.loadFragment(RecommendGameFragment.class.getName());
                        break;
                    case 1:
                        DiscoveryFragment.this.fragments[position] = (BaseFragmentWrapper) DiscoveryFragment.this.loadFragment(RecommendGameFragment.class.getName());
                        break;
                }
            }
            return DiscoveryFragment.this.fragments[position];
        }
    }
}
