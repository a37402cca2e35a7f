/*
 * Builds the page list for a channel tab strip. loadFragments turns a tab list into
 * LazyLoadFragmentPagerAdapter.FragmentInfo entries and hands them to the callback before it
 * returns. Each entry names the fragment class to create, its title, its stat tag, its two tab
 * icons and an argument Bundle. The tab list comes from createDefaultTabs, a single
 * recommended-type tab, so no network call is made here. The constructor's tabId and tabType are
 * copied into each page's arguments.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.model;

import android.os.Bundle;

import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.LazyLoadFragmentPagerAdapter;
import cn.brivovia.gamemanager.business.common.ucwrap.fragment.WebViewFragment;
import cn.brivovia.gamemanager.modules.main.home.index.model.pojo.HomeSectionListV2;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.fragment.ContentLiteListFragment;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.NewGameFeedListFragment;
import cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo.IndexChannelTab;
import cn.brivovia.library.network.ListDataCallback;

import java.util.ArrayList;
import java.util.List;

public class ChannelTabFragmentProvider {

    /**
     * Starts as an empty list so getSectionList never returns null; setSectionList ignores a null
     * argument and keeps the current value.
     */
    private HomeSectionListV2 sectionList = new HomeSectionListV2();
    private int tabId;
    private int tabType;
    private static final String channelTabApi = "mtop.brivovia.cscore.home.listChannelTab";

    /**
     * tabId goes into the Bundle of every REC and OTHER page as "tab_id", while tabType reaches
     * only OTHER pages as "tab_type".
     */
    public ChannelTabFragmentProvider(int tabId, int tabType) {
        this.tabId = tabId;
        this.tabType = tabType;
    }

    public void setSectionList(HomeSectionListV2 sectionList) {
        if (sectionList != null) this.sectionList = sectionList;
    }

    public HomeSectionListV2 getSectionList() {
        return sectionList;
    }

    //加载频道页
    public void loadFragments(final ListDataCallback<List<LazyLoadFragmentPagerAdapter.FragmentInfo>, Void> callback) {
        // With a null callback nothing is built. The second argument is null because the
        // callback's extra type is Void.
        if (callback != null) callback.onSuccess(buildFragmentInfos(createDefaultTabs()), null);
    }

    /**
     * Maps tabs to pages one to one, in order. A tab whose type matches none of the three
     * constants is dropped, so types [1, 5, 3] give two pages: a feed list and a web view.
     */
    private List<LazyLoadFragmentPagerAdapter.FragmentInfo> buildFragmentInfos(List<IndexChannelTab> data) {
        List<LazyLoadFragmentPagerAdapter.FragmentInfo> tabFragments = new ArrayList<>();
        for (IndexChannelTab item : data) {
            if (item.type == IndexChannelTab.CHANNEL_TYPE_REC) {
                Bundle args = new BundleBuilder().putInt("channel_id",item.channelId).putInt("tab_id",tabId).create();
                tabFragments.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(item.channelName, item.stat, NewGameFeedListFragment.class.getName(), item.selectImage, item.unSelectImage, args));
            } else if (item.type == IndexChannelTab.CHANNEL_TYPE_OTHER) {
                // Besides the two ids, this page gets the tab type, a fixed content_lite_type of 2
                // and the tab's stat string.
                Bundle args = new BundleBuilder().putInt("channel_id",item.channelId).putInt("tab_id",tabId).putInt("tab_type",tabType).putInt("content_lite_type", 2).putString("stat", item.stat).create();
                tabFragments.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(item.channelName, item.stat, ContentLiteListFragment.class.getName(), item.selectImage, item.unSelectImage, args));
            } else if (item.type == IndexChannelTab.CHANNEL_TYPE_H5) {
                // H5 tabs ignore channelId and tabId. The web page gets only its URL, two display
                // flags and the stat string.
                Bundle args = new BundleBuilder().putString("url",item.h5Url).putBoolean("fullscreen",true).putBoolean("enable_nested_scroll",true).putString("stat",item.stat).create();
                tabFragments.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(item.channelName, item.stat, WebViewFragment.class.getName(), item.selectImage, item.unSelectImage, args));
            }
        }
        return tabFragments;
    }

    //默认频道tab
    private List<IndexChannelTab> createDefaultTabs() {
        List<IndexChannelTab> tabs = new ArrayList<>();
        // Channel id 0 and an empty stat. h5Url stays null, which only H5-type tabs read.
        tabs.add(new IndexChannelTab(IndexChannelTab.CHANNEL_TYPE_REC, "推荐", 0, ""));
        return tabs;
    }
}
