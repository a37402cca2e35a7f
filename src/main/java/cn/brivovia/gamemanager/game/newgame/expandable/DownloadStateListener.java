/*
 * Forwards download, install and reservation state changes for the games shown under an expanded
 * row to that row's view, which redraws its recommendation strip; all three callbacks ignore the
 * list they get and do the same refresh.
 */
package cn.brivovia.gamemanager.game.newgame.expandable;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class DownloadStateListener implements DataChangeListener {

    /**
     * The row whose gameView is refreshed; it is set once, when the listener is built in
     * ExpandableGameViewHolder.onNotify.
     */
    final ExpandableGameViewHolder holder;

    DownloadStateListener(ExpandableGameViewHolder expandableGameViewHolder) {
        holder = expandableGameViewHolder;
    }

    @Override
    public final void onDownloadStateChanged(List<? extends DownLoadItemDataWrapper> items) {
        holder.gameView.refreshRecommend();
    }

    @Override
    public final void onInstallStateChanged(List<? extends DownLoadItemDataWrapper> items) {
        holder.gameView.refreshRecommend();
    }

    @Override
    public final void onReserveStateChanged(List<? extends DownLoadItemDataWrapper> items) {
        holder.gameView.refreshRecommend();
    }
}
