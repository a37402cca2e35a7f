package cn.brivovia.library.uilib.adapter.ngdialog.base;

import android.view.View;

/**
 * Receives clicks on the dialog's buttons (btn_left, btn_right, btn_close).
 */
public interface OnDialogClickListener {
    void onClick(NGDialog dialog, View view);
}
