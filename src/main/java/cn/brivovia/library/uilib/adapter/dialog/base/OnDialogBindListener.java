package cn.brivovia.library.uilib.adapter.dialog.base;

import android.view.View;

/**
 * Told of each click with the clicked view, so that it can set the dialog's action listener.
 */
public interface OnDialogBindListener {
    void onBind(NGDialog dialog, View view);
}
