package cn.brivovia.library.uilib.adapter.dialog.custom;

import android.view.View;

/**
 * Hears a click on a button of a CustomDialog's content.
 */
public interface OnDialogButtonClickListener {
    void onButtonClick(CustomDialog dialog, View view);
}
