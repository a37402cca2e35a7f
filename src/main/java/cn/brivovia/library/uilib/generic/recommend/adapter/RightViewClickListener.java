package cn.brivovia.library.uilib.generic.recommend.adapter;

import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.RecommendColumnStyle;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.recommend.items.ColumnSectionItem;

import java.util.List;

/**
 * The section header's "change" action: loads a new batch of games for the section (one per list
 * row, three per grid row) and hands it to the holder's change listener, or fills the rows that
 * follow the header itself.
 */
final class RightViewClickListener implements View.OnClickListener, ColumnSectionItem.OnItemsLoadedListener {
    final RCTitleViewHolder holder;
    private ColumnSectionItem sectionItem;

    RightViewClickListener(RCTitleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ColumnSectionItem item = holder.item;
        if (item == null || item.columnStyle == null
                || item.columnStyle.getRightCornerStyle() != RecommendColumnStyle.RIGHT_CORNER_STYLE_CHANGE) {
            return;
        }
        sectionItem = item;
        int count = item.layoutType == ColumnSectionItem.LAYOUT_GRID ? item.rowCount * 3 : item.rowCount;
        item.loadItems(count, this);
    }

    @Override
    public final void onItemsLoaded(List<DownLoadItemDataWrapper> list) {
        if (list == null || list.isEmpty() || sectionItem == null) {
            return;
        }
        sectionItem.games = list;
        if (holder.changeListener != null) {
            holder.changeListener.onItemsChanged(list, sectionItem);
        } else if (holder.adapter10 != null) {
            RCTitleViewHolder.updateSectionItems(holder, list, sectionItem);
        }
    }
}
