/*
 * Handles a tap on a rank-list game row. When the holder has a game bound, it builds stat records,
 * opens the game detail page with them, and logs the click. A recommended game (its op flag set)
 * is logged as an ad click and gets no rank stat info. Any other game carries a rank stat info and
 * is logged as a rank click. All data is read from the holder at click time.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;

final class GameClickListener implements View.OnClickListener {
    final RankGameListRecyclerView.GameItemViewHolder holder;

    GameClickListener(RankGameListRecyclerView.GameItemViewHolder gameItemViewHolder) {
        this.holder = gameItemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // A holder with no bound game ignores the tap: no page opens and nothing is logged.
        if (this.holder.gameItem != null) {
            StatInfo statInfo = new StatInfo();
            statInfo.action = null;
            statInfo.a1 = this.holder.buildStatKey();
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or laid out, so the logged position may be -1.
            statInfo.a3 = String.valueOf(this.holder.getAdapterPosition());
            StatInfo rankStatInfo;
            // op may be null; a null op counts the same as a non-recommended game.
            if (this.holder.gameItem.getGame().op == null || !this.holder.gameItem.getGame().op.recommend) {
                rankStatInfo = new StatInfo();
                rankStatInfo.action = "rank_down";
                rankStatInfo.a1 = "xqy_" + this.holder.buildRankStatValue();
                rankStatInfo.a2 = this.holder.gameItem.getGameIdStr();
                rankStatInfo.a3 = this.holder.rankType;
                StatManager.getInstance().recordWithThree("rank_click", this.holder.buildRankStatValue(), this.holder.gameItem.getGameId() + "", this.holder.rankType);
            } else {
                statInfo.adPosId = "1185";
                statInfo.ada1 = "xqy_bdtj";
                StatManager.getInstance().recordFields("ad_click", "bdtj", this.holder.gameItem.getGameIdStr(), "", "", "1185");
                // Null here tells the detail bundle that a recommended game has no rank stat info.
                rankStatInfo = null;
            }
            StatInfo extraStatInfo = new StatInfo();
            // The empty extraStatInfo and the two nulls are passed as they are; the bundle carries
            // the click, extra and rank stat infos together.
            Bundle bundle = GameDetailBundles.forGameStatInfos(this.holder.gameItem.getGameId(), null, null, statInfo, extraStatInfo, rankStatInfo);
            GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);
            StatManager.getInstance().recordWithSub("btn_click", this.holder.buildStatKey(), this.holder.gameItem.getGameId() + "");
        }
    }
}
