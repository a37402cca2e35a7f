/*
 * Click handler that calls the action callback when it is not null, then always dismisses the
 * dialog held by the given builder.
 */
package cn.brivovia.library.uilib.adapter.dialog2;

import android.view.View;

final class CallbackDismissClickListener implements View.OnClickListener {
    final MessageDialog.Builder dialog;
    final MessageDialog.ActionListener callback;

    CallbackDismissClickListener(MessageDialog.Builder dialog, MessageDialog.ActionListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        if (callback != null) {
            callback.onAction();
        }
        dialog.dialog.dismiss();
    }
}
