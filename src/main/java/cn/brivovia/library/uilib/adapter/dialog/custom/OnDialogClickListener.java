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
}
