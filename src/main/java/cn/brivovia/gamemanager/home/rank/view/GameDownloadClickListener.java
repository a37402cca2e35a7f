/*
 * Handles a tap on a rank row's download button. It hands the game and a click stat info to the
 * shared download helper, then logs either rank or ad statistics. Non-recommended games log
 * rank_click, plus rank_down when the game type is 1. Recommended games log ad_click, plus ad_down
 * for type 1. Nothing runs if the holder has no game bound.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;

final class GameDownloadClickListener implements View.OnClickListener {
    final RankGameListRecyclerView.GameItemViewHolder holder;

    GameDownloadClickListener(RankGameListRecyclerView.GameItemViewHolder gameItemViewHolder) {
        this.holder = gameItemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        if (this.holder.gameItem != null) {
            StatInfo statInfo = new StatInfo();
            statInfo.action = null;
            statInfo.a1 = this.holder.buildStatKey();
            statInfo.a3 = String.valueOf(this.holder.getAdapterPosition());
            // The download helper runs before any logging, and its check result goes to a
            // DownloadCheckResultListener tied to this listener.
            DownloadButtonClickHelper.handleClickByStatInfo(view, this.holder.gameItem, statInfo, null, this.holder.itemView.getContext(), new DownloadCheckResultListener(this));
            if (this.holder.gameItem.getGame().op == null || !this.holder.gameItem.getGame().op.recommend) {
                StatManager.getInstance().recordWithThree("rank_click", this.holder.buildRankStatValue(), this.holder.gameItem.getGameId() + "", this.holder.rankType);
                if (this.holder.gameItem.getGame().getGameType() == 1) {
                    StatManager.getInstance().recordWithThree("rank_down", this.holder.buildRankStatValue(), this.holder.gameItem.getGameId() + "", this.holder.rankType);
                }
                // Returning here keeps a non-recommended game out of the ad logging below.
                return;
            }
            StatManager.getInstance().recordFields("ad_click", "bdtj", this.holder.gameItem.getGameIdStr(), "", "", "1185");
            if (this.holder.gameItem.getGame().getGameType() == 1) {
                StatManager.getInstance().recordFields("ad_down", "bdtj", this.holder.gameItem.getGameIdStr(), "", "", "1185");
            }
        }
    }
}
