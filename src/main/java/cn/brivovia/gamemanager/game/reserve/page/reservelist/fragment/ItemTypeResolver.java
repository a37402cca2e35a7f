/*
 * Gives the registry a view type for each position by returning that item's tag. The model wraps
 * every item with tag 0, which matches the single type the fragment registers.
 */
package cn.brivovia.gamemanager.game.reserve.page.reservelist.fragment;

import com.norrirel.adapter.observable.TaggedItem;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.List;

final class ItemTypeResolver implements ViewTypeRegistry.PositionFinder<TaggedItem> {
    final ReserveGameListFragment fragment;
    ItemTypeResolver(ReserveGameListFragment reserveGameListFragment) {
        fragment = reserveGameListFragment;
    }

    @Override
    public final int findPosition(List<TaggedItem> list, int i) {
        return list.get(i).tag;
    }
}
