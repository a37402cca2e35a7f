/*
 * Opens the game detail page when a game row is tapped, and packs stat records into the launch
 * bundle. The click record always carries the list source key. A rank record is built only for
 * games that are not recommended; recommended games get ad fields on the click record instead.
 * Exactly one stat event is logged at once, before the page starts.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;

final class GameItemClickListener implements View.OnClickListener {
    final CategoryDetailGameRecyclerView.GameViewHolder holder;

    GameItemClickListener(CategoryDetailGameRecyclerView.GameViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Unbound holders have no item; the tap is then ignored and no page opens.
        if (holder.item != null) {
            StatInfo clickStatInfo = new StatInfo();
            clickStatInfo.action = null;
            clickStatInfo.a1 = "fllb_" + holder.recStatId + "_" + holder.recExtra;
            StatInfo rankStatInfo;
            // For recommended games the rank record stays null, so the detail bundle carries no
            // rank data.
            if (holder.item.getGame().op != null && holder.item.getGame().op.recommend) {
                rankStatInfo = null;
                clickStatInfo.adPosId = "1184";
                clickStatInfo.ada1 = "xqy_fltj";
                StatManager.getInstance().recordFields("ad_click", "fltj", holder.item.getGameIdStr(), "", "", "1184");
            } else {
                // The rank record mirrors the logged rank click's game id, source key and category
                // id, with "xqy_" added before the rank stat.
                rankStatInfo = new StatInfo();
                rankStatInfo.action = "rank_down";
                rankStatInfo.a1 = "xqy_" + holder.getRankStat();
                rankStatInfo.a2 = holder.item.getGameIdStr();
                rankStatInfo.a3 = "fllb_" + holder.rankName + "_" + holder.rankIndex;
                rankStatInfo.admId = holder.rankCateId;
                StatManager.getInstance().recordFields("rank_click", holder.getRankStat(), holder.item.getGameIdStr(), "fllb_" + holder.rankName + "_" + holder.rankIndex, holder.rankCateId, null);
            }
            // An empty record fills the refresh slot. The game id and the three records make up
            // the detail bundle.
            StatInfo refreshStatInfo = new StatInfo();
            Bundle bundle = GameDetailBundles.forGameStatInfos(holder.item.getGameId(), null, null, clickStatInfo, refreshStatInfo, rankStatInfo);
            GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);
        }
    }
}
