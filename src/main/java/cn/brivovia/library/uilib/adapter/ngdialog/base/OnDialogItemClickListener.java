package cn.brivovia.library.uilib.adapter.ngdialog.base;

import android.view.View;

public interface OnDialogItemClickListener {

    /**
     * Like OnListItemClickListener, plus the dialog that received the click.
     */
    void onDialogItemClick(NGDialog dialog, Object item, View view, int position);
}
