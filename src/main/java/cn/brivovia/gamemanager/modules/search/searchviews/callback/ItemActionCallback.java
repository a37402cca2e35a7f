/*
 * Extends the item click callback with a handler for a separate more action.
 */
package cn.brivovia.gamemanager.modules.search.searchviews.callback;

public interface ItemActionCallback<D> extends ItemClickCallback<D> {
    void onMoreClick();
}
