/*
 * Dialog callback that dismisses the dialog on any action, keeping a reference to the
 * TitleMenuActions that created it.
 */
package cn.brivovia.library.uilib.adapter.title;

import android.view.View;

import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.DialogCallback;

final class DialogActionListener implements DialogCallback {
    final TitleMenuActions owner;

    DialogActionListener(TitleMenuActions owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction(CustomDialog dialog, View view) {
        dialog.dismiss();
    }
}
