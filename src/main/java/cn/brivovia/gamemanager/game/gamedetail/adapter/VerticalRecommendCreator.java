/*
 * Creates the holder for a vertical recommendation section. Each call wraps a new LinearLayout in
 * an RCVerticalLayoutViewHolder, wraps that in a GameDetailRecommendViewHolder, and attaches the
 * binder given at construction as its lifecycle.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.library.uilib.generic.recommend.adapter.RCVerticalLayoutViewHolder;

import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;
import com.norrirel.adapter.viewholder.binding.NoOpBinder;

final class VerticalRecommendCreator implements ViewHolderFactory {
    final GameDetailViewHolderFactory factory;
    final NoOpBinder adapter;

    VerticalRecommendCreator(GameDetailViewHolderFactory factory , NoOpBinder adapter) {
        this.factory = factory;
        this.adapter = adapter;
    }

    @Override
    public ViewHolderMarker createViewHolder(ViewGroup parent, int viewType) {
        RCVerticalLayoutViewHolder recommendHolder =
            new RCVerticalLayoutViewHolder(new LinearLayout(parent.getContext()));
        GameDetailViewHolderFactory.GameDetailRecommendViewHolder viewHolder = new GameDetailViewHolderFactory.GameDetailRecommendViewHolder(recommendHolder);
        viewHolder.setLifecycle(adapter);
        return viewHolder;
    }
}
