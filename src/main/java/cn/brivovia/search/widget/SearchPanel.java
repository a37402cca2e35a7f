package cn.brivovia.search.widget;

/**
 * One panel of the search page (history, popular words, suggestions...) that the page shows or
 * hides as the input changes.
 */
public interface SearchPanel {

    /**
     * Whether the panel is showing content.
     */
    boolean hasResults();

    void setVisibility(int visibility);

    void setVisibilityListener(PanelVisibilityListener listener);
}
