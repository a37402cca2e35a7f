/*
 * Pushes newly loaded recommendation games into the rows under a recommendation title in the
 * shared list. The title holder's adapter position anchors the update. The next rowCount entries
 * are rewritten in place: one game per row for list layout, three per row for grid layout. Then
 * that range is reported as changed so those rows redraw.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailData;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.recommend.items.ColumnGroupItem;
import cn.brivovia.library.uilib.generic.recommend.items.ColumnItem;
import cn.brivovia.library.uilib.generic.recommend.items.ColumnSectionItem;
import cn.brivovia.library.uilib.generic.recommend.adapter.RCTitleViewHolder;

import com.norrirel.adapter.observable.ObservableList;

import java.util.List;

final class RecommendTitleLoadListener implements RCTitleViewHolder.ItemsChangeListener {
    final GameDetailViewHolderFactory.GameDetailRCTitleViewHolder holder;
    final ObservableList adapter;
    final GameDetailData data;

    RecommendTitleLoadListener(GameDetailViewHolderFactory.GameDetailRCTitleViewHolder holder, ObservableList adapter, GameDetailData data) {
        this.holder = holder;
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onItemsChanged(List<DownLoadItemDataWrapper> itemDataList, ColumnSectionItem recConfigData) {
        // getAdapterPosition is negative when the holder is not in the adapter, and the guard
        // below then skips the whole update.
        int titlePos = holder.getAdapterPosition();
        int rowCount = recConfigData.rowCount;
        int layoutType = recConfigData.layoutType;

        if (titlePos >= 0 && rowCount > 0 && layoutType > 0) {
            // 视图刷新
            if (layoutType == ColumnSectionItem.LAYOUT_LIST) {
                // For example, with rowCount 3 and the title at 10, entries 11, 12 and 13 receive
                // games 0, 1 and 2. Only rows of type 1002 are written.
                for (int i = 1; i <= rowCount; i++) {
                    if (holder.isValidIndex(adapter, titlePos + i)) {
                        // This checks and writes the entry at titlePos + i.
                        GameDetailData sectionData = (GameDetailData) adapter.get(titlePos + i);
                        if (sectionData.itemType == 1002
                            && holder.isValidIndex(itemDataList, i - 1)) { // 纵向布局 && 更新数据
                            ((ColumnItem) sectionData.recommendData).gameItem = itemDataList.get(i - 1);
                        }
                    }
                }
            } else if (layoutType == ColumnSectionItem.LAYOUT_GRID) {
                for (int i = 1; i <= rowCount; i++) {
                    if (holder.isValidIndex(adapter, titlePos + i)) {
                        GameDetailData sectionTwoData = (GameDetailData) adapter.get(titlePos + i);
                        if (sectionTwoData.itemType == 1003) {
                            ColumnGroupItem columnInvisibleItem = (ColumnGroupItem) sectionTwoData.recommendData;
                            // each row holds three games
                            int startIndex = (i - 1) * 3;
                            // With 5 games and rowCount 2, row 1 gets games 0–2. Row 2 needs index
                            // 5, fails this check and keeps its old items.
                            if (holder.isValidIndex(itemDataList,
                                startIndex + 3 - 1)) {
                                // subList returns a view backed by itemDataList, not a copy.
                                columnInvisibleItem.setItems(itemDataList.subList(startIndex,
                                    startIndex + 3));
                            }
                        }
                    }
                }
            }
            // The change is reported for all rowCount rows, even those skipped above.
            adapter.notifyItemRangeChanged(titlePos + 1, rowCount);
        }
    }
}
