package cn.brivovia.library.uilib.adapter.dialog.custom;

import android.view.View;

/**
 * Hears an action (a click on a view of the content) of a CustomDialog.
 */
public interface DialogCallback {
    void onAction(CustomDialog dialog, View view);
}
