package cn.brivovia.library.uilib.adapter.dialog.custom;

import android.view.View;

/**
 * Hears a click on a view of a CustomDialog's content (buttons by their ids). A listener
 * implements one of onClick and onDialogClick (two names for the same call); the other forwards to
 * it.
 */
public interface OnDialogClickListener {
    default void onClick(CustomDialog dialog, View view) {
        onDialogClick(dialog, view);
    }

    default void onDialogClick(CustomDialog dialog, View view) {
        onClick(dialog, view);
    }

    /**
     * The click under the dialog's base name; the dialog calls this one, which goes on to
     * onClick(CustomDialog, View) unless a listener takes it here.
     */
    default void onClick(cn.brivovia.library.uilib.adapter.dialog.base.BaseDialog dialog, View view) {
        onClick((CustomDialog) dialog, view);
    }
}
