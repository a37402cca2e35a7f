package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.library.stat.StatHelper;

/**
 * The rank panel's "more" entry: opens the rank page on the selected tab, refreshes the outer
 * holder's reserve status and reports the click with position "0".
 */
final class RecycleNoticeNextClickListener implements View.OnClickListener {
    final IndexGameRankViewHolder.RankMoreViewHolder holder;
    final IndexGameRankViewHolder ownerHolder;

    RecycleNoticeNextClickListener(IndexGameRankViewHolder.RankMoreViewHolder moreHolder, IndexGameRankViewHolder owner) {
        holder = moreHolder;
        ownerHolder = owner;
    }

    @Override
    public final void onClick(View view) {
        ownerHolder.refreshReserveStatus();
        if (ownerHolder.panelRank != null) {
            IndexGameRankViewHolder.openRankPage(ownerHolder);
            // Sent only when a rank panel is bound.
            StatHelper.sendRaw("index", ownerHolder.panelRank.blockStat, "", "", "0");
        }
    }
}
