package cn.brivovia.library.uilib.adapter.ngdialog.base;

import android.view.View;

/**
 * Receives clicks on a list dialog's rows; the position excludes header rows.
 */
public interface OnItemClickListener {
    void onItemClick(NGDialog dialog, Object item, View view, int position);
}
