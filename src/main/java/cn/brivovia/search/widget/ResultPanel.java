package cn.brivovia.search.widget;

/**
 * The panel of search results; the page shows and hides it like the other panels.
 */
public interface ResultPanel {

    void setContentVisibility(int visibility);

    void setPanelVisibilityListener(PanelVisibilityListener listener);

    boolean hasResults();

    default void setVisibility(int visibility) {
        setContentVisibility(visibility);
    }

    default void setVisibilityListener(PanelVisibilityListener listener) {
        setPanelVisibilityListener(listener);
    }
}
