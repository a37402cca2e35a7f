/*
 * Creates the holder for one play-list entry. Each call builds a PlayListHorizontalItemView in the
 * parent's context, wraps it in a GameDetailPlayItemViewHolder, and attaches the binder given at
 * construction as its lifecycle.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameDetailPlayItemViewHolder;
import cn.brivovia.modules.base.view.PlayListHorizontalItemView;

import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;
import com.norrirel.adapter.viewholder.binding.NoOpBinder;

final class PlayItemCreator implements ViewHolderFactory {
    final GameDetailViewHolderFactory factory;
    final NoOpBinder adapter;

    PlayItemCreator(GameDetailViewHolderFactory factory, NoOpBinder adapter) {
        this.factory = factory;
        this.adapter = adapter;
    }

    @Override
    public ViewHolderMarker createViewHolder(ViewGroup parent, int viewType) {
        // The view is built in code rather than inflated, so the parent supplies only its context
        // and is not attached here.
        GameDetailPlayItemViewHolder playItemViewHolder =
            new GameDetailPlayItemViewHolder(new PlayListHorizontalItemView(parent.getContext()));
        playItemViewHolder.setLifecycle(adapter);
        return playItemViewHolder;
    }
}
