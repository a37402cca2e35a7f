/*
 * Tells the view type registry which type each adapter position uses by reading it from the item;
 * ToolsRequestCallback tags every game 0, so each position resolves to 0.
 */
package cn.brivovia.gamemanager.game.tools.fragment;

import com.norrirel.adapter.observable.TaggedItem;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.List;

final class ItemTypeResolver implements ViewTypeRegistry.PositionFinder<TaggedItem> {
    final ToolsGameFragment fragment;

    ItemTypeResolver(ToolsGameFragment toolsGameFragment) {
        fragment = toolsGameFragment;
    }

    // The view type is the tag stored on each item
    @Override
    public final int findPosition(List<TaggedItem> dataSet, int position) {
        return dataSet.get(position).tag;
    }
}
