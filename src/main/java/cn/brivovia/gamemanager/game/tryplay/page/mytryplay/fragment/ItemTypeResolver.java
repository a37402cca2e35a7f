/*
 * Tells the adapter's view-type registry which view type a row uses: the type is the tag stored on
 * the TaggedItem at that position.
 */
package cn.brivovia.gamemanager.game.tryplay.page.mytryplay.fragment;

import com.norrirel.adapter.observable.TaggedItem;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.List;

/**
 * 返回对应位置item的视图类型
 */
final class ItemTypeResolver implements ViewTypeRegistry.PositionFinder<TaggedItem> {

    final MyTryPlayGameFragment fragment;

    ItemTypeResolver(MyTryPlayGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int findPosition(List<TaggedItem> data, int position) {
        // Both model forwarders wrap every item with tag 0, which matches the single type
        // registered in the fragment.
        return data.get(position).tag;
    }
}
