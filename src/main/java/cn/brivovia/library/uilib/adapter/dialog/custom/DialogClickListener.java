package cn.brivovia.library.uilib.adapter.dialog.custom;

import android.view.View;

/**
 * A click listener of a CustomDialog, under the name some screens use.
 */
public interface DialogClickListener extends OnDialogClickListener {

    /**
     * The click under the common dialog's name; the dialog calls this one, which goes on to
     * onClick(BaseDialog, View) unless a listener takes it here.
     */
    default void onClick(cn.brivovia.library.uilib.adapter.dialog.base.CommonDialog dialog, View view) {
        onClick((cn.brivovia.library.uilib.adapter.dialog.base.BaseDialog) dialog, view);
    }
}
