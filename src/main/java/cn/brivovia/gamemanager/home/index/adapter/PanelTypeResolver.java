/*
 * Gives IndexPanelAdapter the view type for the item at a position by returning that item's
 * panelType, the key the adapter registers holders under.
 */
package cn.brivovia.gamemanager.home.index.adapter;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;

import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.List;

final class PanelTypeResolver implements ViewTypeRegistry.PositionFinder<AbsPanelData> {
    @Override
    public int findPosition(List<AbsPanelData> dataList, int position) {
        return dataList.get(position).panelType;
    }
}
