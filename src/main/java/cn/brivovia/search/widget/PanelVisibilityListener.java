package cn.brivovia.search.widget;

/**
 * Told when a search panel is shown or hidden (View.VISIBLE / GONE / INVISIBLE).
 */
public interface PanelVisibilityListener {

    void onVisibilityChanged(int visibility);
}
