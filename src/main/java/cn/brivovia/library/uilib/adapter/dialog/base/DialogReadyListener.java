package cn.brivovia.library.uilib.adapter.dialog.base;

import android.view.View;

/**
 * Told of each click with the clicked view, before the dialog's click listener runs.
 */
public interface DialogReadyListener {
    void onDialogReady(Dialog dialog, View view);
}
