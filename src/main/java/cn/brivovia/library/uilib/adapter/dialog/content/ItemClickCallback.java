/*
 * Callback for a picked list item, receiving the item, its row view and its adapter index.
 */
package cn.brivovia.library.uilib.adapter.dialog.content;

import android.view.View;

public interface ItemClickCallback {
    void onItemClick(Object obj, View view, int i);
}
