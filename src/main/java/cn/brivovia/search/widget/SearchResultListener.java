package cn.brivovia.search.widget;

/**
 * A suggestion panel of the search page (history, popular words, suggestions) as its container
 * drives it: shown or hidden, with a listener told of each change.
 */
public interface SearchResultListener {

    void setVisibility(int visibility);

    void setVisibilityListener(PanelVisibilityListener listener);

    /**
     * Reports whether any results are available.
     */
    boolean hasResults();

    default void onTabSelected(int visibility) {
        setVisibility(visibility);
    }

    default void onKeywordSelected(PanelVisibilityListener listener) {
        setVisibilityListener(listener);
    }
}
