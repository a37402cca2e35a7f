/*
 * Click listener that reports a tapped view, together with its FloatDialog, to the dialog's
 * onDismissBack callback; it does nothing when that callback is null and does not close the dialog
 * itself.
 */
package cn.brivovia.library.uilib.adapter.dialog.content;

import android.view.View;

final class ViewClickListener implements View.OnClickListener {
    final FloatDialog dialog;

    ViewClickListener(FloatDialog floatDialog) {
        this.dialog = floatDialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog.onDismissBack != null) {
            this.dialog.onDismissBack.onViewClick(this.dialog, view);
        }
    }
}
