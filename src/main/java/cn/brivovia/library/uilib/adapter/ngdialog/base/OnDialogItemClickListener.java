/*
 * Item click callback that also receives the dialog the click came from.
 */
package cn.brivovia.library.uilib.adapter.ngdialog.base;

import android.view.View;

public interface OnDialogItemClickListener extends OnItemClickListener {

    void onItemClick(NGDialog dialog, Object item, View view, int position);
}
