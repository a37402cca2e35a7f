package cn.brivovia.gamemanager.game.gamedetail.tag.fragment;

import com.norrirel.adapter.observable.TaggedItem;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.List;

// The view type of each item is the tag it was wrapped with.
final class GameTagViewTypeResolver implements ViewTypeRegistry.PositionFinder<TaggedItem> {
    final GameTagListFragment fragment;

    GameTagViewTypeResolver(GameTagListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int findPosition(List<TaggedItem> list, int position) {
        // Returns the tag the item was wrapped with, so only view type 0 occurs here.
        return list.get(position).tag;
    }
}
