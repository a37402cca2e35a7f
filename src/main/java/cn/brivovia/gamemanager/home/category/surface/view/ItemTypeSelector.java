/*
 * Maps a list position to a view type by reading the tag of the item there. An item tagged 0 gets
 * the two-ad layout and one tagged 1 gets the games layout, as registered by
 * RecommendCategoryFragment.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import com.norrirel.adapter.observable.TaggedItem;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.List;

final class ItemTypeSelector implements ViewTypeRegistry.PositionFinder<TaggedItem> {

    final RecommendCategoryFragment fragment;

    ItemTypeSelector(RecommendCategoryFragment recommendCategoryFragment) {
        this.fragment = recommendCategoryFragment;
    }

    @Override
    public final int findPosition(List<TaggedItem> dataList, int position) {
        return dataList.get(position).tag;
    }
}
