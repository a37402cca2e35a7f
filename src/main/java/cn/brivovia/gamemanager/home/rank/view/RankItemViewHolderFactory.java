/*
 * Builds every row holder for RankGameListRecyclerView, whatever the view type, and wires each one
 * to the view that owns the factory.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.view.ViewGroup;

import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;

final class RankItemViewHolderFactory implements ViewHolderFactory {
    final RankGameListRecyclerView view;

    RankItemViewHolderFactory(RankGameListRecyclerView view) {
        this.view = view;
    }

    @Override
    public final ViewHolderMarker createViewHolder(ViewGroup parent, int viewType) {
        // The view's rank tag becomes the holder's rank type and its from value becomes the tab
        // key; both are read at creation time, so later setter calls do not change existing
        // holders.
        RankGameListRecyclerView.GameItemViewHolder itemViewHolder = view.new GameItemViewHolder(parent, view.rankTag, view.from);
        itemViewHolder.setLifecycle(new RankGameItemBinder(this));
        return itemViewHolder;
    }
}
