/*
 * Click handler for the whole free-flow row. It reads the holder's listener at click time and does
 * nothing while none is set.
 */
package cn.brivovia.gamemanager.download.fragment;

import android.view.View;

final class FreeFlowOpenClickListener implements View.OnClickListener {
    final FreeFlowViewHolder holder;

    FreeFlowOpenClickListener(FreeFlowViewHolder freeFlowViewHolder) {
        this.holder = freeFlowViewHolder;
    }

    @Override
    public final void onClick(View view) {
        if (this.holder.listener != null) {
            this.holder.listener.onOpen();
        }
    }
}
