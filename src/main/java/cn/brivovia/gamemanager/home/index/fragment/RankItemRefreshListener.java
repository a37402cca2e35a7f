/*
 * Keeps the top rank item views in step with download changes. All three events do the same work.
 * For each changed wrapper, they find its index in the fragment's topWrappers list and rebind the
 * view at that same index in rankItemViews. So the two lists must hold matching entries in the
 * same order, and every wrapper passed in must be one of topWrappers.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import cn.brivovia.gamemanager.home.index.view.GameRankItemView;
import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class RankItemRefreshListener implements DataChangeListener {
    final GameRankDetailSubFragment fragment;

    RankItemRefreshListener(GameRankDetailSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemsChanged(List<? extends DownLoadItemDataWrapper> list) {
        for (DownLoadItemDataWrapper i : list) {
            int index = this.fragment.topWrappers.indexOf(i);
            GameRankItemView itemView = (GameRankItemView) this.fragment.rankItemViews.get(index);
            // The view is rebound with the list's own entry, which equals the wrapper passed in
            // but need not be the same object.
            itemView.bindDownloadData((DownLoadItemDataWrapper) this.fragment.topWrappers.get(index));
        }
    }

    @Override
    public final void onItemsUpdated(List<? extends DownLoadItemDataWrapper> list) {
        for (DownLoadItemDataWrapper i : list) {
            int index = this.fragment.topWrappers.indexOf(i);
            GameRankItemView itemView = (GameRankItemView) this.fragment.rankItemViews.get(index);
            itemView.bindDownloadData((DownLoadItemDataWrapper) this.fragment.topWrappers.get(index));
        }
    }

    @Override
    public final void onItemsRefreshed(List<? extends DownLoadItemDataWrapper> list) {
        for (DownLoadItemDataWrapper i : list) {
            int index = this.fragment.topWrappers.indexOf(i);
            GameRankItemView itemView = (GameRankItemView) this.fragment.rankItemViews.get(index);
            itemView.bindDownloadData((DownLoadItemDataWrapper) this.fragment.topWrappers.get(index));
        }
    }
}
