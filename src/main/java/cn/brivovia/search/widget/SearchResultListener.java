package cn.brivovia.search.widget;

/**
 * Callbacks from the search UI to its host.
 */
public interface SearchResultListener {

    void onKeywordSelected(SearchKeywordWord word);

    void onTabSelected(int position);

    /**
     * Reports whether any results are available.
     */
    boolean hasResults();
}
