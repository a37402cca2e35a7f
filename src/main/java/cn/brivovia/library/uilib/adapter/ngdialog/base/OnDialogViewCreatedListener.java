/*
 * Callback that receives a dialog together with a view.
 */
package cn.brivovia.library.uilib.adapter.ngdialog.base;

import android.view.View;

public interface OnDialogViewCreatedListener {
    void onViewCreated(NGDialog dialog, View view);
}
