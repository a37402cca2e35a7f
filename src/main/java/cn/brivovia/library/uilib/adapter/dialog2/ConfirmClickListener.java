/*
 * Click listener for the MessageDialog close button that runs the caller's ConfirmListener first
 * and then dismisses the builder's dialog.
 */
package cn.brivovia.library.uilib.adapter.dialog2;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final MessageDialog.Builder builder;
    final MessageDialog.ConfirmListener listener;

    ConfirmClickListener(MessageDialog.Builder builder, MessageDialog.ConfirmListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onConfirm();
        // The dialog is read from the builder at click time, after the callback has returned.
        builder.dialog.dismiss();
    }
}
