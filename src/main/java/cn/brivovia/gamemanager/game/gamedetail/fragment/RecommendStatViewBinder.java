/*
 * Binder that only tags recommendation holders with a fixed stat source when bound; holders of
 * other types are left untouched, and the bound item is never read.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import cn.brivovia.library.uilib.generic.recommend.adapter.RCBaseViewHolder;

import com.norrirel.adapter.viewholder.ItemViewHolder;
import com.norrirel.adapter.viewholder.binding.NoOpBinder;

final class RecommendStatViewBinder extends NoOpBinder {
    final RecommendGameFragment fragment;

    RecommendStatViewBinder(RecommendGameFragment recommendGameFragment) {
        this.fragment = recommendGameFragment;
    }

    @Override
    public final void bind(ItemViewHolder itemViewHolder, Object item) {
        if (itemViewHolder instanceof RCBaseViewHolder) {
            ((RCBaseViewHolder) itemViewHolder).setStatSource("zq_xg");
        }
    }
}
