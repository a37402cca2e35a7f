/*
 * Passes a tap on a game row's action button to DownloadButtonClickHelper, along with the button,
 * the row's item and a stat key built from the holder's tag.
 */
package cn.brivovia.gamemanager.home.index.adapter;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class RankItemClickListener implements View.OnClickListener {
    final GameListAdapter.GameItemViewHolder holder;
    final DownLoadItemDataWrapper itemData;

    RankItemClickListener(GameListAdapter.GameItemViewHolder holder, DownLoadItemDataWrapper itemData) {
        this.holder = holder;
        this.itemData = itemData;
    }

    @Override
    public final void onClick(View v) {
        // A holder tag of "xyqdb" gives the key "rank_xyqdb", and a null tag gives "rank_null";
        // the item is the one captured when the row was bound.
        DownloadButtonClickHelper.handleClickByKeys(holder.gameView.actionButton, itemData, "rank_" + holder.tag, "", "", v.getContext());
    }
}
