/*
 * Click handler that only dismisses the dialog held by the given MessageDialog.Builder.
 */
package cn.brivovia.library.uilib.adapter.dialog2;

import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
    final MessageDialog.Builder dialog;

    CancelDialogClickListener(MessageDialog.Builder dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dialog.dismiss();
    }
}
