package cn.brivovia.search.widget;

import android.view.View;

/**
 * Click on an item of a search list: the clicked view, its data and its position.
 */
public interface ItemClickCallback<D> {

    void onItemClick(View view, D data, int position);
}
