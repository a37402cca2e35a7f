/*
 * Picks the adapter view type for reserve game items. findPosition ignores the list and the
 * position and returns 0 for every item, matching the single type registered by
 * ReserveGamePanelViewHolder.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.List;

final class ReserveGameViewTypeResolver implements ViewTypeRegistry.PositionFinder<DownLoadItemDataWrapper> {
    final ReserveGamePanelViewHolder owner;

    ReserveGameViewTypeResolver(ReserveGamePanelViewHolder reserveGamePanelViewHolder) {
        owner = reserveGamePanelViewHolder;
    }
    @Override
    public int findPosition(List<DownLoadItemDataWrapper> list, int i) {

        return 0;
    }
}
