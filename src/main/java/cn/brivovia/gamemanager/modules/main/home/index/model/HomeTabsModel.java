/*
 * Loads the home screen's top tab list and builds pager fragment descriptors from it. loadSections
 * always reports success to its caller. It passes on the server's tabs, or a two-tab default of
 * discovery then recommend when the request fails or returns no tabs. The result is cached in
 * sectionList, which getSectionList returns. buildFragmentInfos maps each tab's type to a fragment
 * class and an argument bundle, and its input is usually the list that loadSections delivered.
 */
package cn.brivovia.gamemanager.modules.main.home.index.model;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.LazyLoadFragmentPagerAdapter;
import cn.brivovia.gamemanager.business.common.ucwrap.fragment.WebViewFragment;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.model.pojo.HomeSectionListV2;
import cn.brivovia.gamemanager.modules.main.home.index.model.pojo.IndexTab;
import cn.brivovia.gamemanager.modules.main.home.index.sub.IndexDiscoveryTabFragment;
import cn.brivovia.gamemanager.modules.main.home.index.sub.IndexFollowFragment;
import cn.brivovia.gamemanager.modules.main.home.index.sub.IndexRecommendFragment;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.fragment.ContentLiteListFragment;
import cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo.IndexChannelTab;
import cn.brivovia.gamemanager.modules.main.home.model.TabRedPointManager;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.status.GlobalContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页顶部tab model
 */
public class HomeTabsModel {

    public int noTabIndex = -1;
    public int unknownTabIndex = -2;

    /**
     * Null until the first loadSections response. It is replaced on every response, whether the
     * request succeeded or failed.
     */
    private HomeSectionListV2 sectionList;

    public HomeSectionListV2 getSectionList() {
        return sectionList;
    }

    public void loadSections(final ListDataCallback<List<IndexTab>, Void> callBack) {
        NGRequest.createMtop("mtop.brivovia.cscore.home.listHomeCombineV2")
                .execute(new DataCallback<HomeSectionListV2>() {

                    @Override
                    public void onSuccess(HomeSectionListV2 result) {
                        // A null result is swapped for an empty object, so the tab check below
                        // never dereferences null.
                        sectionList = result == null ? new HomeSectionListV2() : result;
                        if (sectionList.tabInfoList == null || sectionList.tabInfoList.isEmpty()) {
                            sectionList.tabInfoList = defaultTabs();
                        }

                        // The bottom-tab info is forwarded only on this path. The failure path
                        // below skips it.
                        TabRedPointManager.getInstance().notifyBottomTab(sectionList.bottomTabInfo);

                        callBack.onSuccess(sectionList.tabInfoList, null);
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        // A failure is turned into a success with the default tabs, so the caller
                        // always gets a non-empty tab list.
                        sectionList = new HomeSectionListV2();
                        sectionList.tabInfoList = defaultTabs();
                        callBack.onSuccess(sectionList.tabInfoList, null);
                    }
                });
    }

    /**
     * Builds a new list on every call, with the discovery tab first and the recommend tab second.
     */
    private List<IndexTab> defaultTabs() {
        List<IndexTab> tabs = new ArrayList<>();
        tabs.add(new IndexTab(6, "发现", 6));
        tabs.add(new IndexTab(2, "推荐", 2));
        return tabs;
    }

    /**
     * Tabs of an unhandled type, and type-7 tabs without a type-2 channelTab, produce no entry.
     * The result can therefore be shorter than the input, and positions can shift, which matters
     * to code that looks tabs up by index.
     */
    public List<LazyLoadFragmentPagerAdapter.FragmentInfo> buildFragmentInfos(List<IndexTab> tabs) {
        List<LazyLoadFragmentPagerAdapter.FragmentInfo> infos = new ArrayList<>();
        for (IndexTab tab : tabs) {
            if (tab.type == 1) {
                infos.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(
                        tab.tabName,
                        tab.uniqueTabId,
                        IndexFollowFragment.class.getName(),
                        new Bundle()));
                continue;
            }

            if (tab.type == 2) {
                // The recommend fragment gets the tab's id and type in its arguments.
                Bundle bundle = new BundleBuilder()
                        .put("tab_id", tab.tabId)
                        .put("tab_type", tab.type)
                        .create();
                infos.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(
                        tab.tabName,
                        tab.uniqueTabId,
                        IndexRecommendFragment.class.getName(),
                        bundle));
                continue;
            }

            // The fragment is named by a class-name string rather than a class reference.
            if (tab.type == 3) {
                infos.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(
                        tab.tabName,
                        tab.uniqueTabId,
                        "cn.brivovia.gamemanager.modules.community.topic.fragment.TopicIndexFragment",
                        new Bundle()));
                continue;
            }

            if (tab.type == 4) {
                // The web tab loads the tab's url full screen with nested scrolling on.
                Bundle bundle = new BundleBuilder()
                        .put("fullscreen", true)
                        .put("enable_nested_scroll", true)
                        .put("url", tab.url)
                        .create();
                infos.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(
                        tab.tabName,
                        tab.uniqueTabId,
                        WebViewFragment.class.getName(),
                        bundle));
                continue;
            }

            // The discovery tab gets a black background colour and preloadType 1.
            if (tab.type == 6) {
                LazyLoadFragmentPagerAdapter.FragmentInfo info = new LazyLoadFragmentPagerAdapter.FragmentInfo(
                        tab.tabName,
                        tab.uniqueTabId,
                        IndexDiscoveryTabFragment.class.getName(),
                        new Bundle());
                info.backgroundColor = GlobalContext.getInstance().getApplication().getResources().getColor(MainResources.ColorRes.black);
                info.preloadType = 1;
                infos.add(info);
                continue;
            }

            // The title comes from the channel name, not the tab name, and the channel's selected
            // and unselected images are passed along.
            if (tab.type == 7 && tab.channelTab != null) {
                if (tab.channelTab.type == 2) {
                    IndexChannelTab channelTab = tab.channelTab;
                    Bundle bundle = new BundleBuilder()
                            .put("channel_id", channelTab.channelId)
                            .put("tab_id", tab.tabId)
                            .put("tab_type", tab.type)
                            .put("content_lite_type", 2)
                            .put("stat", channelTab.stat)
                            .create();
                    infos.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(
                            channelTab.channelName,
                            tab.uniqueTabId,
                            ContentLiteListFragment.class.getName(),
                            channelTab.selectImage,
                            channelTab.unSelectImage,
                            bundle));
                }
            }
        }
        return infos;
    }
}
