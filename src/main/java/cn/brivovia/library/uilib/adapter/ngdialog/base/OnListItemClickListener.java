/*
 * Item click callback with the item, its row view and its position.
 */
package cn.brivovia.library.uilib.adapter.ngdialog.base;

import android.view.View;

public interface OnListItemClickListener {
    void onItemClick(Object item, View view, int position);
}
