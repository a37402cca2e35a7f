package cn.brivovia.library.uilib.adapter.ngdialog.base;

import android.view.View;

/**
 * Receives clicks on the dialog's buttons, for {@link NGDialog.Builder#setButtonClickListener}.
 */
public interface OnButtonClickListener {
    void onButtonClick(NGDialog dialog, View buttonView);
}
