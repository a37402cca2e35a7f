package cn.brivovia.library.uilib.adapter.dialog.base;

import android.view.View;

/**
 * Hears a click on a view of a dialog's content.
 */
public interface DialogActionListener {
    void onAction(CommonDialog dialog, View view);
}
