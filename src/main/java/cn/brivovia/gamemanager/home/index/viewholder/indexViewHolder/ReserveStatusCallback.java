/*
 * Receives the callback that GameReserveUtil.handleStatusChange makes after a login changes
 * reserve statuses. It ignores the result object and rebinds every reserve slot from the panel
 * captured when the callback was created.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelReserve;
import cn.brivovia.library.util.ResultCallback2;

final class ReserveStatusCallback implements ResultCallback2 {
    final IndexReserveViewHolder holder;
    final PanelReserve reserve;

    ReserveStatusCallback(IndexReserveViewHolder holder, PanelReserve reserve) {
        this.holder = holder;
        this.reserve = reserve;
    }

    @Override
    public final void onResult(Object object) {
        // Each slot i is rebound with the same index i that bindReserve used, so a game keeps its
        // slot.
        if (holder.reserveViews != null && holder.reserveViews.size() > 0) {
            for (int i = 0; i < holder.reserveViews.size(); i++) {
                holder.reserveViews.get(i).bind(reserve, i);
            }
        }
    }
}
