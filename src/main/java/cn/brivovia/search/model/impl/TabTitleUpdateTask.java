/*
 * Observer on the tab list that, on each change, recomputes the current tab index from the
 * SearchParams alias and rewrites the SearchParams hint from the tab titles.
 */
package cn.brivovia.search.model.impl;

import cn.brivovia.search.model.pojo.SearchResultTab;
import com.norrirel.adapter.observable.AbstractDataObserver;

final class TabTitleUpdateTask extends AbstractDataObserver {
    final SearchTabModelImpl owner;

    TabTitleUpdateTask(SearchTabModelImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        this.owner.currentTabIndex = this.owner.getTabIndex(this.owner.searchParams.getTabAlias());
        // Build the hint from all tab titles joined by "、"
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < this.owner.tabs.size(); i++) {
            SearchResultTab tab = (SearchResultTab) this.owner.tabs.get(i);
            if (tab != null) {
                sb.append(tab.getTitle()).append("、");
            }
            // After the final tab the trailing separator is deleted, so titles 游戏 and 攻略 give
            // "搜索游戏、攻略".
            if (i == this.owner.tabs.size() - 1) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        this.owner.searchParams.setHint("搜索" + sb.toString());
    }
}
