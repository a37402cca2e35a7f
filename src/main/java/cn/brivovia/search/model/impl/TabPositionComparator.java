/*
 * Orders SearchResultTab objects by ascending position for sorting the configured tabs.
 */
package cn.brivovia.search.model.impl;

import cn.brivovia.search.model.pojo.SearchResultTab;

import java.util.Comparator;

final class TabPositionComparator implements Comparator {
    final SearchTabModelImpl owner;

    TabPositionComparator(SearchTabModelImpl owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        SearchResultTab tab1 = (SearchResultTab) obj1;
        SearchResultTab tab2 = (SearchResultTab) obj2;
        // Returns -1, 0 or 1 by comparing positions directly, so position 0 sorts before position
        // 4.
        return tab1.getPosition() == tab2.getPosition() ? 0 : tab1.getPosition() > tab2.getPosition() ? 1 : -1;
    }
}
