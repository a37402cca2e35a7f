/*
 * Click handler for a rank list row. It opens the game's detail page and reports the click, but
 * only while the outer holder has rank panel data. The source parameter comes from the rank tab
 * currently selected in that panel.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.GameDetailNavigator;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class GameRankButtonClickListener implements View.OnClickListener {
    final IndexGameRankViewHolder.RankItemViewHolder rankHolder;
    final DownLoadItemDataWrapper downloadWrapper;
    final int position;

    GameRankButtonClickListener(IndexGameRankViewHolder.RankItemViewHolder viewHolder, DownLoadItemDataWrapper wrapper, int i) {
        rankHolder = viewHolder;
        downloadWrapper = wrapper;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        if (rankHolder.outer.panelRank != null) {
            // The source tag is "sy_rank_" plus the selected tab's rankTag. When selectRankIndex
            // is not below the list size, the tag falls back to an empty string and the page still
            // opens.
            String rankParam = rankHolder.outer.panelRank.selectRankIndex < rankHolder.outer.panelRank.gameRankList.size()
                    ? ("sy_rank_" + rankHolder.outer.panelRank.gameRankList.get(rankHolder.outer.panelRank.selectRankIndex).rankTag) : "";
            GameDetailNavigator.openGameDetailSimple(downloadWrapper.getGameId(), rankParam);
            // The reported position is one-based, so a row at position 0 is sent as "1".
            StatHelper.sendRaw("index", rankHolder.outer.panelRank.blockStat, String.valueOf(downloadWrapper.getGameId()), "", String.valueOf(position + 1));
        }
    }
}
