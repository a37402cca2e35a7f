/*
 * Hosts the single-game tab page: a toolbar, a tab strip and a ViewPager. onCreateView inflates
 * the layout once and starts an IO task to load tabs. setupTabs builds one page layout per tab
 * from its tag, binds the pages to the pager and tab strip, and marks the first page selected. A
 * "single_game_switch_tab" message moves the pager to the tab with a matching tag, and onDestroy
 * releases every layout.
 */
package cn.brivovia.gamemanager.home.main.singlegame.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.home.main.singlegame.base.SingleGameBaseLayout;
import cn.brivovia.gamemanager.home.main.singlegame.base.SingleGameLayoutPagerAdapter;
import cn.brivovia.gamemanager.home.main.singlegame.latest.view.SingleGameLatestLayout;
import cn.brivovia.gamemanager.home.main.singlegame.latest.view.SingleGameWebLayout;
import cn.brivovia.gamemanager.home.main.singlegame.rank.view.SingleGameRankLayout;
import cn.brivovia.gamemanager.home.main.singlegame.recommended.view.SingleGameRecommendedLayout;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.toolbar.LightSubToolBar;
import cn.brivovia.library.uilib.generic.TabLayout;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * 单机Tab主页
 */
public class SingleGameFragment extends BrivoviaBizFragment {

    private LightSubToolBar toolBar;
    TabLayout tabLayout;
    List<TabInfo> tabs;
    ViewPager viewPager;
    SingleGameLayoutPagerAdapter pagerAdapter;
    /**
     * Filled by setupTabs in tab order, skipping null tab entries; the pager adapter shows this
     * list.
     */
    List<SingleGameBaseLayout> layouts = new ArrayList<>();

    /**
     * 按每个 tab 的 tag 创建对应页面并绑定到 ViewPager
     */
    static void setupTabs(SingleGameFragment fragment, List tabs) {
        fragment.tabs = tabs;
        // A null or empty list still assigns tabs but builds no pages and no pager adapter.
        if (tabs != null && tabs.size() != 0) {
            for (int i = 0; i < tabs.size(); i++) {
                TabInfo tab = (TabInfo) tabs.get(i);
                if (tab != null) {
                    List<SingleGameBaseLayout> layouts = fragment.layouts;
                    SingleGameBaseLayout layout;
                    // Known tags pick built-in layouts, and any other tag becomes a
                    // SingleGameWebLayout loaded from the tab's url. For example, tags [tj, foo]
                    // give a SingleGameRecommendedLayout, then a SingleGameWebLayout.
                    switch (tab.tag) {
                        case "tj":
                            layout = new SingleGameRecommendedLayout(fragment.getContext());
                            break;
                        case "zx":
                            layout = new SingleGameLatestLayout(fragment.getContext());
                            break;
                        case "djb":
                            layout = new SingleGameRankLayout(fragment.getContext());
                            break;
                        default:
                            layout = new SingleGameWebLayout(fragment.getContext());
                            ((SingleGameWebLayout) layout).setUrl(tab.url);
                            break;
                    }
                    layout.setTitle(tab.name);
                    layouts.add(layout);
                }
            }
            fragment.pagerAdapter = new SingleGameLayoutPagerAdapter(fragment.layouts);
            fragment.viewPager.setAdapter(fragment.pagerAdapter);
            fragment.tabLayout.setupWithViewPager(fragment.viewPager);
            // The first page gets its selection hook right after the adapter is set; this needs at
            // least one non-null tab entry.
            fragment.layouts.get(0).onPageSelected(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and listeners are set up only once; a kept rootView is reused on later calls.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_single_game, container, false);
            viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
            tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
            toolBar = (LightSubToolBar) findRootViewById(R.id.header_bar);
            LightSubToolBar bar = toolBar.setSearchVisible(true).setTitle("单机游戏");
            bar.toolbarListener = new SearchToolBarListener(this);
            bar.setWhite();

            // Tab loading is queued after viewPager and tabLayout are looked up, because building
            // pages binds to both.
            TaskExecutor.execute(new LoadTabsTask(this, ThreadType.IO));
            viewPager.addOnPageChangeListener(new PageChangeListener(this));
            StatManager.getInstance().submit("pg_console", true);
            // Subscribes to the tab-switch requests handled in onNotify.
            registerListener("single_game_switch_tab", this);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNotify(BizMessage msg) {
        // 切换Tab
        if ("single_game_switch_tab".equals(msg.name)) {
            if (msg.data != null && tabs != null) {
                // The "single_game_tab_pos" entry holds a tag code, not an index. For example,
                // code "zx" selects the first tab tagged "zx". With no match, or a missing entry
                // read as empty, the pager stays where it is.
                String code = msg.data.getString("single_game_tab_pos", "");
                for (int i = 0; i < tabs.size(); i++) {
                    if (tabs.get(i).tag.equals(code)) {
                        viewPager.setCurrentItem(i);
                        return;
                    }
                }

            }
        }


    }

    @Override
    public void onDestroy() {
        if (layouts != null) {
            // Each non-null layout gets its release call before the fragment is destroyed.
            for (SingleGameBaseLayout layout : layouts) {
                if (layout != null) {
                    layout.release();
                }
            }
        }
        super.onDestroy();
    }

    /**
     * One tab read from JSON by its tag, name and url fields; url is used only for tags that
     * become web pages.
     */
    static class TabInfo {
        @JSONField(name = "tag")
        public String tag;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "url")
        public String url;

        private TabInfo() {
        }
    }
}
