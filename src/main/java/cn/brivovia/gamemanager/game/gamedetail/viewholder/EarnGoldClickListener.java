/*
 * Handles a tap on an earn-gold entry in the game detail list. It records a stat event tagged with
 * the holder's game id, then opens the URL carried by the info object given at construction.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.model.EarnGoldInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;

final class EarnGoldClickListener implements View.OnClickListener {

    final EarnGoldViewHolder holder;
    /**
     * Fixed when the listener is built, while the game id is read from the holder at click time.
     */
    final EarnGoldInfo info;

    EarnGoldClickListener(EarnGoldViewHolder earnGoldViewHolder, EarnGoldInfo earnGoldInfo) {
        holder = earnGoldViewHolder;
        info = earnGoldInfo;
    }

    @Override
    public final void onClick(View v) {
        StatManager.getInstance().recordWithSub("zqrk", "sdjl", String.valueOf(holder.info.gameId));
        AppUtil.openUrl(info.getUrl());
    }
}
