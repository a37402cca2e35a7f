/*
 * Opens the game detail page when a game row is tapped, building the page's arguments from the
 * row's game id and stat fields.
 */
package cn.brivovia.gamemanager.game.newgame.expandable;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.StatInfo;

final class ItemClickListener implements View.OnClickListener {

    final ExpandableGameViewHolder holder;

    ItemClickListener(ExpandableGameViewHolder expandableGameViewHolder) {
        holder = expandableGameViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // 打开游戏详情页面
        if (holder.itemData != null) {
            // Both StatInfo objects handed to GameDetailBundles are new and empty; the row's own
            // stats go into the bundle afterwards through addStatBeforeGameDetailNativePage.
            StatInfo fromStatInfo = new StatInfo();
            StatInfo gameDetailPageStatInfo = new StatInfo();
            Bundle bundle = GameDetailBundles.forGameStatInfos(holder.itemData.getGameId(),
                    null, null, fromStatInfo, gameDetailPageStatInfo, null);
            // The recommendation id is written into the shared statInfo as well as the bundle, so
            // later stats from any row sharing that StatInfo carry it too.
            if (holder.itemData.getGame().recommend != null) {
                holder.statInfo.recId = holder.itemData.getGame().recommend.recId;
                bundle.putString("rec_id", holder.statInfo.recId);
            }
            StatInfo.addStatBeforeGameDetailNativePage(holder.statInfo, holder.itemData.getGame(), bundle);
            GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);
        }
    }
}
