/*
 * Debounced click handler for a rank row's download button. It passes the game and a rank-based
 * source tag to the shared download click helper, then reports the click. The download call runs
 * even when the outer holder has no rank panel, using an empty source tag. Only the stat needs the
 * panel.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class GameRankItemClickHandler extends DebouncedClickListener {
    final IndexGameRankViewHolder.RankItemViewHolder rankHolder;
    final DownLoadItemDataWrapper downloadWrapper;
    final int position;

    GameRankItemClickHandler(IndexGameRankViewHolder.RankItemViewHolder viewHolder, DownLoadItemDataWrapper wrapper, int i) {
        super();
        rankHolder = viewHolder;
        downloadWrapper = wrapper;
        position = i;
    }

    @Override
    public final void onDebouncedClick(View view) {
        // This uses the same "sy_rank_" + rankTag rule as the row click. A missing panel or an
        // index at or past the list size gives an empty tag.
        String rankParam = rankHolder.outer.panelRank != null
                && rankHolder.outer.panelRank.selectRankIndex < rankHolder.outer.panelRank.gameRankList.size()
                ? ("sy_rank_" + rankHolder.outer.panelRank.gameRankList.get(rankHolder.outer.panelRank.selectRankIndex).rankTag) : "";
        DownloadButtonClickHelper.handleClickByKeysWithListener(view, downloadWrapper, rankParam, "", "",
                rankHolder.outer.itemView.getContext(), new GameRankDownloadResultListener(this));
        if (rankHolder.outer.panelRank != null) {
            // The position is reported one-based; row 0 is sent as "1".
            StatHelper.sendRaw("index", rankHolder.outer.panelRank.blockStat, String.valueOf(downloadWrapper.getGameId()), "", String.valueOf(this.position + 1));
        }
    }
}
