/*
 * Creates the factory-card holders for RecommendBlockViewHolder's inner list and gives each one
 * the block's stat tag.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import android.view.ViewGroup;

import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;

final class FactoryViewHolderCreator implements ViewHolderFactory {
    final RecommendBlockViewHolder holder;

    FactoryViewHolderCreator(RecommendBlockViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public ViewHolderMarker createViewHolder(ViewGroup parent, int viewType) {
        // Reads holder.data3 when a card is created. setData2 sets data3 before it adds factories,
        // so the tag is available.
        return new RecommendBlockViewHolder.FactoryViewHolder(parent, holder.data3.stat);
    }
}
