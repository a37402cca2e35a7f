/*
 * Receives the games a section loaded after an action-button press. The first one goes in place of
 * the pressed game, both in the section (replaceGame) and in the ColumnItem. The row view is
 * re-bound only when the holder still shows that ColumnItem.
 */
package cn.brivovia.library.uilib.generic.recommend.adapter;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.recommend.items.ColumnItem;
import cn.brivovia.library.uilib.generic.recommend.items.ColumnSectionItem;

import java.util.List;

/**
 * Puts the first loaded game in place of the pressed one, in the section and in the row, and
 * shows it.
 */
final class ReplaceGameListener implements ColumnSectionItem.OnItemsLoadedListener {
    final RCVerticalLayoutViewHolder holder;
    final ColumnItem data;
    final DownLoadItemDataWrapper origin;

    ReplaceGameListener(RCVerticalLayoutViewHolder holder, ColumnItem data, DownLoadItemDataWrapper origin) {
        this.holder = holder;
        this.data = data;
        this.origin = origin;
    }

    @Override
    public final void onItemsLoaded(List<DownLoadItemDataWrapper> list) {
        // A missing or empty result leaves the original game where it is.
        if (list == null || list.isEmpty()) {
            return;
        }
        DownLoadItemDataWrapper replacement = list.get(0);
        RCVerticalLayoutViewHolder.reportShow(replacement);
        // ActionButtonClickListener builds this listener only when data.group is non-null.
        data.group.replaceGame(origin, replacement);
        data.gameItem = replacement;
        // The holder may have moved on to another item while the load ran. In that case only the
        // data changes and the view is left alone.
        if (holder.item == data) {
            holder.gameItemView.bindData(replacement, false, 0);
        }
    }
}
