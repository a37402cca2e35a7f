/*
 * Tells the adapter's ViewTypeRegistry which view type each position uses by reading the viewType
 * stored on the item at that position.
 */
package cn.brivovia.gamemanager.game.newgame.expandable;

import cn.brivovia.gamemanager.game.newgame.expandable.pojo.AbsItemData;

import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.List;

final class ViewTypeResolver implements ViewTypeRegistry.PositionFinder<AbsItemData> {
    @Override
    public final int findPosition(List<AbsItemData> listData, int position) {
        return listData.get(position).viewType;
    }

}
