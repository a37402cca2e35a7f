/*
 * Gives the view-type registry each recommend item's own itemType as its view type, read from the
 * list at the given index.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;

import java.util.List;

final class RecommendItemTypeResolver implements ViewTypeRegistry.PositionFinder<RecommendItem> {
    final RecommendGameFragment recommendGameFragment;

    RecommendItemTypeResolver(RecommendGameFragment fragment) {
        recommendGameFragment = fragment;
    }

    @Override
    public final int findPosition(List<RecommendItem> list, int index) {
        // An index outside the list makes List.get throw instead of returning a default type.
        return list.get(index).itemType;
    }
}
