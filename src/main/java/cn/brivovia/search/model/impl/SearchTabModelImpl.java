/*
 * Supplies the search result tabs, built lazily from an embedded JSON configuration and sorted by
 * position, along with hot words and the current tab index. After building, it registers a
 * TabTitleUpdateTask and fires a change so the current index and the SearchParams hint follow the
 * tabs. For that reason setSearchParams must be called before the first getTabs.
 */
package cn.brivovia.search.model.impl;

import android.text.TextUtils;

import cn.brivovia.search.model.SearchParams;
import cn.brivovia.search.model.SearchTabModel;
import cn.brivovia.search.model.pojo.SearchResultTab;
import com.norrirel.adapter.observable.ObservableArrayList;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SearchTabModelImpl implements SearchTabModel {
    
    SearchParams searchParams;
    
    ObservableArrayList<SearchResultTab> tabs;
    
    ObservableArrayList<String> hotWords;
    
    /**
     * Written by TabTitleUpdateTask from the tab alias in searchParams on each change of the tab
     * list.
     */
    int currentTabIndex;

    @Override
    public final int getCurrentTabIndex() {
        return this.currentTabIndex;
    }

    @Override
    public final void setSearchParams(SearchParams params) {
        this.searchParams = params;
    }

    @Override
    public final SearchParams getSearchParams() {
        return this.searchParams;
    }

    @Override
    public final ObservableArrayList<SearchResultTab> getTabs() {
        if (this.tabs != null) {
            return this.tabs;
        }
        this.tabs = new ObservableArrayList();
        // Built-in tab configuration, sorted by position
        String str = "{\"tabConfig\":[{\"position\":0,\"title\":\"游戏\",\"targetUrl\":\"/search.html\",\"alias\":\"game\",\"statKey\":\"yx\"},{\"position\":1,\"title\":\"攻略\",\"targetUrl\":\"/tactic/search.html?needSearchGame=true\",\"alias\":\"tratic\",\"statKey\":\"gl\"},{\"position\":2,\"title\":\"礼包\",\"targetUrl\":\"/gift/search.html\",\"alias\":\"gift\",\"statKey\":\"lb\"},{\"position\":3,\"title\":\"帖子\",\"targetUrl\":\"/forum/search.html\",\"alias\":\"thread\",\"statKey\":\"tz\"},{\"position\":4,\"title\":\"圈子\",\"targetUrl\":\"/forum/search.html?type=forum\",\"alias\":\"forum\",\"statKey\":\"bk\"}]}";
        try {
            // The config is read with org.json, and its tabConfig array is re-parsed by fastjson
            // into SearchResultTab objects. On a JSONException the list stays empty, but the
            // observer is still registered and notified.
            List tabConfigList = com.alibaba.fastjson.JSON.parseArray(new JSONObject(str).optJSONArray("tabConfig").toString(), SearchResultTab.class);
            Collections.sort(tabConfigList, new TabPositionComparator(this));
            this.tabs.replaceData(tabConfigList);
        } catch (JSONException e) {
        }
        this.tabs.registerObserver(new TabTitleUpdateTask(this));
        this.tabs.notifier.dispatchChanged();
        return this.tabs;
    }

    @Override
    public final ObservableArrayList<String> getHotWords() {
        // Created on first use so callers never get null.
        if (this.hotWords == null) {
            this.hotWords = new ObservableArrayList();
        }
        return this.hotWords;
    }

    @Override
    public final void setHotWords(List<String> wordList) {
        if (this.hotWords == null) {
            this.hotWords = new ObservableArrayList();
        }
        this.hotWords.replaceData(wordList);
    }

    @Override
    public final String getTabUrl(int index) {
        // Needs getTabs to have run first, since tabs is null until then.
        return ((SearchResultTab) this.tabs.get(index)).getTargetUrl();
    }

    @Override
    public final int getTabIndex(String alias) {
        // Empty or unknown aliases fall back to 0, the first tab; with the built-in config "gift"
        // gives 2.
        if (!TextUtils.isEmpty(alias)) {
            for (int i = 0; i < this.tabs.size(); i++) {
                SearchResultTab tab = (SearchResultTab) this.tabs.get(i);
                if (tab != null && alias.equals(tab.getAlias())) {
                    return i;
                }
            }
        }
        return 0;
    }
}
