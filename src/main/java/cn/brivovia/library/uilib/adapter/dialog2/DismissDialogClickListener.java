/*
 * Click handler that dismisses the dialog held by the given MessageDialog.Builder, with no
 * callback.
 */
package cn.brivovia.library.uilib.adapter.dialog2;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    final MessageDialog.Builder dialog;

    DismissDialogClickListener(MessageDialog.Builder dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dialog.dismiss();
    }
}
