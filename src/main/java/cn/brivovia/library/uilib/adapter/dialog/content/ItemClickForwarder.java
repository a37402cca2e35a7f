/*
 * Bridges item clicks to a FloatDialog's position listener, passing the dialog and the index but
 * dropping the item and the view; nothing happens while that listener is null.
 */
package cn.brivovia.library.uilib.adapter.dialog.content;

import android.view.View;

final class ItemClickForwarder implements ItemClickCallback {
    final FloatDialog dialog;

    ItemClickForwarder(FloatDialog floatDialog) {
        this.dialog = floatDialog;
    }

    @Override
    public final void onItemClick(Object obj, View view, int i) {
        if (this.dialog.onCancelListener != null) {
            this.dialog.onCancelListener.onPositionClick(this.dialog, i);
        }
    }
}
