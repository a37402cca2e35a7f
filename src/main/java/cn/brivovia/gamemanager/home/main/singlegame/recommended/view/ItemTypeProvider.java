/*
 * Maps a list position to its view type by reading the type field of the item there, which the
 * adapter's createViewHolder then switches on.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import cn.brivovia.gamemanager.home.main.singlegame.recommended.model.SingleGameRecommendBaseData;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.List;

final class ItemTypeProvider implements ViewTypeRegistry.PositionFinder<SingleGameRecommendBaseData> {
    ItemTypeProvider() {
    }

    @Override
    public final int findPosition(List<SingleGameRecommendBaseData> dataList, int position) {
        return dataList.get(position).type;
    }
}
