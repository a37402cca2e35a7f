/*
 * Opens the detail page for the game at a fixed slot of a horizontal row when that slot's view is
 * tapped.
 */
package cn.brivovia.library.uilib.generic.recommend.adapter;

import android.view.View;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.recommend.items.RowItem;

final class ItemClickListener implements View.OnClickListener{
    final  RCHorizontalLayoutViewHolder holder;

    final private int position;

    ItemClickListener(RCHorizontalLayoutViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        DownLoadItemDataWrapper itemData = null;

        RowItem rowData = holder.item;
        // Slots outside 0 to 2 leave itemData null, which openGameDetail ignores, so the tap does
        // nothing.
        if (position >= 0 && position < 3) {
            itemData = rowData.games[position];
        }
        holder.openGameDetail(itemData);
    }
}
