/*
 * Handles a tap on the download button of a game row in the category list. The click goes to the
 * shared download helper with a source key built from the holder's list fields, and then two stat
 * events are recorded. Which pair of events is recorded depends on whether the game's op data is
 * marked as recommended.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.library.stat.tracking.StatManager;

final class GameDownloadClickListener implements View.OnClickListener {
    final CategoryDetailGameRecyclerView.GameViewHolder holder;

    GameDownloadClickListener(CategoryDetailGameRecyclerView.GameViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // A holder that has not been bound has no item, so the tap then starts no download and
        // logs nothing.
        if (holder.item != null) {
            DownloadButtonClickHelper.handleClickByKeys(v, holder.item, "fllb_" + holder.recStatId + "_" + holder.recExtra, null, "", holder.itemView.getContext());
            // Recommended games log ad click and ad download under a fixed position id. Other
            // games log rank events keyed by the holder's rank fields: rankName "hot" and
            // rankIndex 2 give "fllb_hot_2".
            if (holder.item.getGame().op != null && holder.item.getGame().op.recommend) {
                StatManager.getInstance().recordFields("ad_click", "fltj", holder.item.getGameIdStr(), "", "", "1184");
                StatManager.getInstance().recordFields("ad_down", "fltj", holder.item.getGameIdStr(), "", "", "1184");
            } else {
                StatManager.getInstance().recordFields("rank_click", holder.getRankStat(), holder.item.getGameIdStr(), "fllb_" + holder.rankName + "_" + holder.rankIndex, holder.rankCateId, null);
                StatManager.getInstance().recordFields("rank_down", holder.getRankStat(), holder.item.getGameIdStr(), "fllb_" + holder.rankName + "_" + holder.rankIndex, holder.rankCateId, null);
            }
        }
    }
}
