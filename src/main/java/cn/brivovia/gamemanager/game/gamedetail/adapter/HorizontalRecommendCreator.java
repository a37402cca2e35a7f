/*
 * Creates the holder for a horizontal recommendation row. Each call wraps a new LinearLayout in an
 * RCHorizontalLayoutViewHolder, wraps that in a GameDetailRecommendViewHolder, and attaches the
 * binder given at construction as its lifecycle.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.library.uilib.generic.recommend.adapter.RCHorizontalLayoutViewHolder;

import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;
import com.norrirel.adapter.viewholder.binding.NoOpBinder;

final class HorizontalRecommendCreator implements ViewHolderFactory {
    final GameDetailViewHolderFactory factory;
    final NoOpBinder adapter;

    HorizontalRecommendCreator(GameDetailViewHolderFactory factory, NoOpBinder adapter) {
        this.factory = factory;
        this.adapter = adapter;
    }

    @Override
    public ViewHolderMarker createViewHolder(ViewGroup parent, int viewType) {
        RCHorizontalLayoutViewHolder recommendHolder =
            new RCHorizontalLayoutViewHolder(new LinearLayout(parent.getContext()));
        GameDetailViewHolderFactory.GameDetailRecommendViewHolder viewHolder = new GameDetailViewHolderFactory.GameDetailRecommendViewHolder(recommendHolder);
        // The lifecycle goes on the outer holder, the one returned to the adapter, not on the
        // inner RCHorizontalLayoutViewHolder.
        viewHolder.setLifecycle(adapter);
        return viewHolder;
    }
}
