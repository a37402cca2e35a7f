/*
 * Keeps a game-list row's download button in step with download changes. Both callbacks ignore the
 * list they receive and redraw the holder's current item.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import java.util.List;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * The dispatcher has already updated the row's game in place; the row redraws its download state.
 */
final class DownloadNotifyCallback implements DataChangeListener {
    final GameListFragment.GameListViewHolder holder;

    DownloadNotifyCallback(GameListFragment.GameListViewHolder holder) {
        this.holder = holder;
    }

    private void refresh() {
        // A row not yet bound to an item has nothing to draw. itemView must be a
        // HorizontalGameItemView, or the cast throws.
        if (holder.downloadItem != null) {
            ((HorizontalGameItemView) holder.itemView).bindDownloadState(holder.downloadItem, false);
        }
    }

    @Override
    public final void a(List<? extends DownLoadItemDataWrapper> list) {
        refresh();
    }

    @Override
    public final void b(List<? extends DownLoadItemDataWrapper> list) {
        refresh();
    }
}
