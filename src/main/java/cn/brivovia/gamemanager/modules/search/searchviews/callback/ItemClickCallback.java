/*
 * Callback receiving the clicked view, its data item and its position.
 */
package cn.brivovia.gamemanager.modules.search.searchviews.callback;

import android.view.View;

public interface ItemClickCallback<D> {
    void onItemClick(View view, D data, int position);
}
