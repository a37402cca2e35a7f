/*
 * Click handler that runs the confirm action and then dismisses the builder's dialog. The action
 * must be non-null, since it is called without a check.
 */
package cn.brivovia.library.uilib.adapter.dialog2;

import android.view.View;

final class ActionDismissClickListener implements View.OnClickListener {
    final MessageDialog.Builder dialog;
    final MessageDialog.ConfirmListener action;

    ActionDismissClickListener(MessageDialog.Builder dialog, MessageDialog.ConfirmListener action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        action.onConfirm();
        dialog.dialog.dismiss();
    }
}
