/*
 * Uses the stored itemType of the item at the given position as its view type, so no type is
 * computed from the item's content.
 */
package cn.brivovia.gamemanager.game.mygame;

import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;

import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.List;

final class MyGamesViewTypeResolver implements ViewTypeRegistry.PositionFinder<RecommendItem> {
    @Override
    public final int findPosition(List<RecommendItem> items, int position) {
        return items.get(position).itemType;
    }
}
