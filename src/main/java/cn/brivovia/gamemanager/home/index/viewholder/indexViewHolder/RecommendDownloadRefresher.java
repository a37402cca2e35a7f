/*
 * Used by ChildGameViewHolder while its card is expanded. Any add, remove or update among the
 * recommended items' download states triggers a full refreshRecommend on the expand view, without
 * checking which items changed.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;

import java.util.List;

final class RecommendDownloadRefresher implements DataChangeListener {
    
    private final ChildGameViewHolder holder;

    RecommendDownloadRefresher(ChildGameViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onItemsAdded(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.expandView.refreshRecommend();
    }

    @Override
    public final void onItemsRemoved(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.expandView.refreshRecommend();
    }

    @Override
    public final void onItemsUpdated(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.expandView.refreshRecommend();
    }
}
