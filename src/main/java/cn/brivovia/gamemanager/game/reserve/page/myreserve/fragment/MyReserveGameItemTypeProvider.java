/*
 * Tells the view type registry which row layout to use. The view type for a position is the tag
 * stored on that TaggedItem, so tags 0 to 3 select the types the fragment registers.
 */
package cn.brivovia.gamemanager.game.reserve.page.myreserve.fragment;

import com.norrirel.adapter.observable.TaggedItem;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.List;

final class MyReserveGameItemTypeProvider implements ViewTypeRegistry.PositionFinder<TaggedItem> {
    final MyReserveGameFragment fragment;

    MyReserveGameItemTypeProvider(MyReserveGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int findPosition(List<TaggedItem> list, int position) {
        return list.get(position).tag;
    }
}
