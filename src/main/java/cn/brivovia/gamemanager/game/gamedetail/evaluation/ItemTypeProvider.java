/*
 * Gives the view type for an item by returning the tag stored on the TaggedItem at that index; the
 * tag must match a number registered in loadContent.
 */
package cn.brivovia.gamemanager.game.gamedetail.evaluation;

import com.norrirel.adapter.observable.TaggedItem;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.List;

final class ItemTypeProvider implements ViewTypeRegistry.PositionFinder<TaggedItem> {
    final GameEvaluationFragment fragment;

    ItemTypeProvider(GameEvaluationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int findPosition(List<TaggedItem> list, int i) {
        return ((TaggedItem) list.get(i)).tag;
    }
}
