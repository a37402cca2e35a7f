/*
 * Shows a gifts screen made of a toolbar, a tab strip and a ViewPager whose four pages are
 * WebViewFragment instances, each opened full screen on its own web page. createRootView inflates
 * the layout, and initViews then looks up the three views, builds the page list, attaches the
 * adapter and links the tab strip to the pager. An optional tab_index argument chooses which page
 * shows first.
 */
package cn.brivovia.gamemanager.game.gift;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.LazyLoadFragmentPagerAdapter;
import cn.brivovia.gamemanager.business.common.ucwrap.fragment.WebViewFragment;
import cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.bundle.BundleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包页面
 */
public class GiftFragment extends BaseBizRootViewFragment{

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ToolBar toolBar;

    private LazyLoadFragmentPagerAdapter pagerAdapter;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.layout.fragment_gift, container, false);
    }

    @Override
    public void initViews() {
        toolBar = (ToolBar) findRootView(AppResources.id.header_bar);
        tabLayout = (TabLayout) findRootView(AppResources.id.tab_layout);
        viewPager = (ViewPager) findRootView(AppResources.id.view_pager);

        toolBar.showDownloadAndMessage("礼包", "");

        // 设置Tab
        int currentTab = BundleArgs.getInt(getBundleArguments(), "tab_index");
        List<LazyLoadFragmentPagerAdapter.FragmentInfo> fragmentInfoArrayList = new ArrayList<>();
        // Each entry gives a label, a short key, the fragment class to create by name and its
        // arguments; all four pages use WebViewFragment with fullscreen set and differ only in
        // label, key and page address.
        fragmentInfoArrayList.add(new LazyLoadFragmentPagerAdapter.FragmentInfo("发号中心", "fhzx", WebViewFragment.class.getName(),
                new BundleBuilder()
                .putBoolean("fullscreen", true)
                .putString("url", "https://play.giftportal.example/gift?ng_ssl=1&pageType=gift&pn=游戏礼包发号大厅")
                .create()));
        fragmentInfoArrayList.add(new LazyLoadFragmentPagerAdapter.FragmentInfo("抢礼包", "qlb", WebViewFragment.class.getName(),
                new BundleBuilder()
                .putBoolean("fullscreen", true)
                .putString("url", "https://fe.giftportal.example/html/index_v2.html?route=/gift/grabGift&ng_lr=1&pn=游戏礼包抢礼包&ng_ssl=1")
                .create()));
        fragmentInfoArrayList.add(new LazyLoadFragmentPagerAdapter.FragmentInfo("激活码", "jhm", WebViewFragment.class.getName(),
                new BundleBuilder()
                .putBoolean("fullscreen", true)
                .putString("url", "https://fe.giftportal.example/html/index_v2.html?route=/gift/activation&ng_lr=1&pn=游戏礼包激活码&ng_ssl=1")
                .create()));
        fragmentInfoArrayList.add(new LazyLoadFragmentPagerAdapter.FragmentInfo("存号箱", "chx", WebViewFragment.class.getName(),
                new BundleBuilder()
                .putBoolean("fullscreen", true)
                .putString("url", "https://fe.giftportal.example/html/index_v2.html?route=/gift/myGift&ng_lr=1&pn=游戏礼包存号箱&ng_ssl=1")
                .create()));
        // The order of the list is the page order, so index 0 is the first entry above and index 3
        // the last.
        pagerAdapter = new LazyLoadFragmentPagerAdapter(this, fragmentInfoArrayList);
        viewPager.setAdapter(pagerAdapter);
        // Linked after setAdapter so the tab strip is set up against a pager that already has its
        // pages.
        tabLayout.setupWithViewPager(viewPager);
        // The upper bound 4 matches the four entries added above. For example, tab_index 2 opens
        // the third page, while -1 or 4 leaves the pager on its default first page. Adding or
        // removing a page means changing this bound as well.
        if (currentTab >= 0 && currentTab < 4) {
            viewPager.setCurrentItem(currentTab);
        }

    }
}
