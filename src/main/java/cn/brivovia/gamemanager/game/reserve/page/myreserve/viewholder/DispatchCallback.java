/*
 * Redraws one my-reserve row when download, upgrade or game state changes are dispatched. All
 * three callbacks ignore the passed list and rebind whatever the holder currently shows, at its
 * current adapter position.
 */
package cn.brivovia.gamemanager.game.reserve.page.myreserve.viewholder;

import cn.brivovia.gamemanager.game.reserve.page.myreserve.model.pojo.MyReserveGame;
import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

/**
 * Rebinds the holder's row when the dispatcher reports a download, upgrade or game state change of
 * its game.
 */
final class DispatchCallback implements DataChangeListener {
    final MyReserveGameItemViewHolder holder;

    DispatchCallback(MyReserveGameItemViewHolder holder) {
        this.holder = holder;
    }

    private void rebind() {
        Object data = holder.getData();
        // The data is read at call time, not captured, so the rebind follows whatever the holder
        // is bound to now; anything other than a MyReserveGame, null included, is ignored.
        if (data instanceof MyReserveGame) {
            holder.gameItemView.bindData((MyReserveGame) data, true, holder.getAdapterPosition());
        }
    }

    @Override
    public final void onDownloadStatusChanged(List<? extends DownLoadItemDataWrapper> list) {
        rebind();
    }

    @Override
    public final void onUpgradeStatusChanged(List<? extends DownLoadItemDataWrapper> list) {
        rebind();
    }

    @Override
    public final void onGameStatusChanged(List<? extends DownLoadItemDataWrapper> list) {
        rebind();
    }
}
