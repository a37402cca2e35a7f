/*
 * Resolves the view type for a list position by reading the itemType field of the RecommendItem at
 * that position, so each item's own itemType decides which registered view type is used. The
 * position must lie inside the data set, or get throws.
 */
package cn.brivovia.gamemanager.download.fragment;

import java.util.List;

import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;

import com.norrirel.adapter.viewholder.ViewTypeRegistry;

final class UpgradeItemViewTypeResolver implements ViewTypeRegistry.PositionFinder<RecommendItem> {
    final MyGamesUpgradeFragment fragment;

    UpgradeItemViewTypeResolver(MyGamesUpgradeFragment myGamesUpgradeFragment) {
        this.fragment = myGamesUpgradeFragment;
    }

    @Override
    public final int findPosition(List<RecommendItem> dataSet, int position) {
        return dataSet.get(position).itemType;
    }
}
