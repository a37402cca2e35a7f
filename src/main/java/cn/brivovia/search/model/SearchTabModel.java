/*
 * Contract for the search result tabs: an observable tab list, index and URL lookup, the current
 * tab index, the shared SearchParams and an observable list of hot words.
 */
package cn.brivovia.search.model;

import cn.brivovia.search.model.pojo.SearchResultTab;
import com.norrirel.adapter.observable.ObservableArrayList;

import java.util.List;

public interface SearchTabModel {

    int getCurrentTabIndex();

    int getTabIndex(String alias);

    String getTabUrl(int index);

    void setSearchParams(SearchParams searchParams);

    void setHotWords(List<String> wordList);

    SearchParams getSearchParams();

    ObservableArrayList<SearchResultTab> getTabs();

    ObservableArrayList<String> getHotWords();
}
