/*
 * Hosts a tabbed hall of four browser pages that a LazyLoadFragmentPagerAdapter loads lazily, each
 * page from a URL that differs by category id. The first onCreateView inflates the root layout,
 * then sets up the toolbar, tabs and pager. Later calls find mRootView already set and skip that
 * setup. The toolbar's more button opens a title popup built from getMenuInfo and getMenuList.
 */
package cn.brivovia.guild.biz.gift;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.LazyLoadFragmentPagerAdapter;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionListener;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.library.util.TitlePopupManager;

import java.util.ArrayList;
import java.util.List;

public class GuildApplyHallFragment extends BaseFragmentWrapper {

    private SubToolBar toolBar;
    private ViewPager viewPager;

    private TabLayout tabLayout;
    private LazyLoadFragmentPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once and kept in mRootView, so the setup below runs on
        // the first call only.
        if (mRootView == null) {
            mRootView = inflater.inflate(GuildResources.LayoutRes.guild_gift_apply_hall_page, container, false);

            initToolBar();

            // This runs before initPager sets viewPager. initPager calls initTabs again after
            // setting the adapter, so the last binding is to the populated pager.
            initTabs();
            initPager();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initToolBar() {
        toolBar = (SubToolBar) findViewById(GuildResources.IdRes.header_bar);
        toolBar.setTitle(mApp.getString(GuildResources.StringRes.guild_gift));
        toolBar.setActionListener(new ToolBarActionListener() {

            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onMoreClick() {
                // The popup is anchored to the toolbar and filled from the menu model and list of
                // the base class.
                TitlePopupManager.getInstance().show(getActivity(), toolBar, getMenuInfo(), getMenuList());
            }
        });
        toolBar.showMoreButton();
    }

    private void initPager() {
        viewPager = (ViewPager) findViewById(GuildResources.IdRes.viewPager);

        //初始化PageView

        List<LazyLoadFragmentPagerAdapter.FragmentInfo> fragments = new ArrayList<>();

        // Each entry names the browser page class and passes its page URL under "url". The four
        // URLs differ only in categoryId and the page name parameter, in tab order 0, 1, 3, 2.
        // Only the first entry carries "all" in its second field.
        fragments.add(new LazyLoadFragmentPagerAdapter.FragmentInfo("","all", PageType.BROWSER.targetClassName, new BundleBuilder().putString("url", "https://fe.gamehub.example/html/index_v2.html?route=/guild/hall/index&categoryId=0&ng_lr=1&pn=公会礼包申号大厅全部&ng_ssl=1").build()));
        fragments.add(new LazyLoadFragmentPagerAdapter.FragmentInfo("","",PageType.BROWSER.targetClassName, new BundleBuilder().putString("url", "https://fe.gamehub.example/html/index_v2.html?route=/guild/hall/index&categoryId=1&ng_lr=1&pn=公会礼包申号大厅新服&ng_ssl=1").build()));
        fragments.add(new LazyLoadFragmentPagerAdapter.FragmentInfo("","",PageType.BROWSER.targetClassName, new BundleBuilder().putString("url", "https://fe.gamehub.example/html/index_v2.html?route=/guild/hall/index&categoryId=3&ng_lr=1&pn=公会礼包申号大厅特权&ng_ssl=1").build()));
        fragments.add(new LazyLoadFragmentPagerAdapter.FragmentInfo("","",PageType.BROWSER.targetClassName, new BundleBuilder().putString("url", "https://fe.gamehub.example/html/index_v2.html?route=/guild/hall/index&categoryId=2&ng_lr=1&pn=公会礼包申号大厅激活码&ng_ssl=1").build()));

        // The adapter receives this fragment and the four entries, which it loads lazily as tabs
        // are visited.
        pagerAdapter = new LazyLoadFragmentPagerAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);
        //绑定TabLayout
        initTabs();

    }

    private void initTabs() {
        tabLayout = (TabLayout) findViewById(GuildResources.IdRes.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
    }

    protected void onTabChanged(int position) {
    }

    private void onTabTitle(String title) {
    }

    private void trackTab(int pos) {

        // Positions outside 0 to 3 leave name null, and it is passed to track as it is.
        String name = null;
        switch (pos) {
            case 0:
                name = "";
                break;
            case 1:
                name = "";
                break;
            case 2:
                name = "";
                break;
            case 3:
                name = "";
                break;
            default:
                break;
        }

        // One tracking call per invocation, whatever the position, under the "tab_guildgift" key.
        StatManager.getInstance().track("tab_guildgift", name, "", "");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
