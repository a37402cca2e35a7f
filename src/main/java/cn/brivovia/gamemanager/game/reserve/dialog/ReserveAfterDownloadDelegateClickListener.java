/*
 * Forwards each click unchanged to the listener given at construction. When that listener is null,
 * the click does nothing instead of throwing a NullPointerException.
 */
package cn.brivovia.gamemanager.game.reserve.dialog;

import android.view.View;

final class ReserveAfterDownloadDelegateClickListener implements View.OnClickListener {
    final ReserveAfterDownloadDialog.ReserveDialogViewHolder owner;
    final View.OnClickListener listener;

    ReserveAfterDownloadDelegateClickListener(ReserveAfterDownloadDialog.ReserveDialogViewHolder owner, View.OnClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        if (this.listener != null) {
            this.listener.onClick(v);
        }
    }
}
