package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.List;

/**
 * Every recommended game in the panel uses the one item layout, registered as view type 0.
 */
final class RecommendPositionFinder implements ViewTypeRegistry.PositionFinder<Object> {
    final IndexRecommendViewHolder holder;

    RecommendPositionFinder(IndexRecommendViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final int findPosition(List<Object> objects, int position) {
        return 0;
    }
}
