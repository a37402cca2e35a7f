/*
 * Dismisses the context menu dialog when the view it is attached to, the dialog's root layout, is
 * clicked.
 */
package cn.brivovia.library.uilib.adapter.contextmenu;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final ContextMenuDialog dialog;

    DismissClickListener(ContextMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
