/*
 * Tells ViewTypeRegistry which view type each player-image item uses by reading its imgType.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import cn.brivovia.gamemanager.game.gamedetail.model.GamePlayerImgInfo;

import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.List;

final class GamePlayerImgTypeResolver implements ViewTypeRegistry.PositionFinder<GamePlayerImgInfo> {
    @Override
    public int findPosition(List<GamePlayerImgInfo> dataList, int index) {
        // Indexes outside the list, including any index on an empty list, map to -1.
        return (index < 0 || index > dataList.size() - 1) ? -1 : dataList.get(index).imgType;
    }
}
