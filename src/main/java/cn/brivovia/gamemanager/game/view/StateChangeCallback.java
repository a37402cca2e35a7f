package cn.brivovia.gamemanager.game.view;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

/**
 * Redraws the holder's row when the dispatcher reports a download, upgrade or game state change
 * of its item.
 */
final class StateChangeCallback implements DataChangeListener {
    final DownloadButtonHolder holder;

    StateChangeCallback(DownloadButtonHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onDownloadStatusChanged(List<? extends DownLoadItemDataWrapper> list) {
        holder.refresh();
    }

    @Override
    public final void onUpgradeStatusChanged(List<? extends DownLoadItemDataWrapper> list) {
        holder.refresh();
    }

    @Override
    public final void onGameStatusChanged(List<? extends DownLoadItemDataWrapper> list) {
        holder.refresh();
    }
}
