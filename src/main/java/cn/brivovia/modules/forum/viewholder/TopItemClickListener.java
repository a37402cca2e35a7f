/*
 * Forwards a tap on a top-stick card to the holder's openThread, with no checks or tracking of its
 * own.
 */
package cn.brivovia.modules.forum.viewholder;

import android.view.View;

final class TopItemClickListener implements View.OnClickListener {
    final ThemeFlowTopItemVH holder;
    TopItemClickListener(ThemeFlowTopItemVH holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.openThread();
    }
}
