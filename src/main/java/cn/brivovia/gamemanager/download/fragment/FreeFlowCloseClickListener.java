/*
 * Click handler for the close button of a FreeFlowViewHolder. It reads the holder's listener at
 * click time and does nothing while none is set.
 */
package cn.brivovia.gamemanager.download.fragment;

import android.view.View;

final class FreeFlowCloseClickListener implements View.OnClickListener {
    final FreeFlowViewHolder holder;

    FreeFlowCloseClickListener(FreeFlowViewHolder freeFlowViewHolder) {
        this.holder = freeFlowViewHolder;
    }

    @Override
    public final void onClick(View view) {
        if (this.holder.listener != null) {
            this.holder.listener.onClose();
        }
    }
}
