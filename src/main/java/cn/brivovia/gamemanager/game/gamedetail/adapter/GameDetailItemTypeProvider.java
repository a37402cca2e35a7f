/*
 * Maps each game detail item to a view type by returning the itemType stored on the item at the
 * given index, so the data itself picks the holder.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailData;

import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.List;

/**
 * viewType 提供器
 */
final class GameDetailItemTypeProvider implements ViewTypeRegistry.PositionFinder<GameDetailData> {
    @Override
    public int findPosition(List<GameDetailData> viewTypeDataList, int currentIndex) {
        return viewTypeDataList.get(currentIndex).itemType;
    }
}
