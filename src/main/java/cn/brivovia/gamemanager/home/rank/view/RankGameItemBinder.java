/*
 * Binds one data item to a rank-list row, passing in the owning view's recommend settings, request
 * key and ad stat id.
 */
package cn.brivovia.gamemanager.home.rank.view;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import com.norrirel.adapter.viewholder.ItemViewHolder;
import com.norrirel.adapter.viewholder.binding.NoOpBinder;

final class RankGameItemBinder extends NoOpBinder {
    final RankItemViewHolderFactory owner;

    RankGameItemBinder(RankItemViewHolderFactory factory) {
        this.owner = factory;
    }

    @Override
    public final void bind(ItemViewHolder viewHolder, Object obj) {
        // The item must be a DownLoadItemDataWrapper; any other type throws ClassCastException
        // before the holder check.
        DownLoadItemDataWrapper downLoadItemDataWrapper = (DownLoadItemDataWrapper) obj;
        // Only GameItemViewHolder rows are bound; other holders are left alone. The position
        // passed on is counted from the first data row: adapter position 5 with 2 headers gives 3.
        if (viewHolder instanceof RankGameListRecyclerView.GameItemViewHolder) {
            ((RankGameListRecyclerView.GameItemViewHolder) viewHolder).bindGameItem(downLoadItemDataWrapper, this.owner.view.needRecommend, this.owner.view.recommendSource, this.owner.view.recommendKey, viewHolder.getAdapterPosition() - this.owner.view.ensureAdapter().getHeaderCount(), RankGameListRecyclerView.getRequestKey(this.owner.view), this.owner.view.statAdId);
        }
    }
}
