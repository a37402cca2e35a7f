/*
 * Click handler for a reservation-list row's reserve button. On click it records a btn_reserve
 * stat with the game id and the row's adapter position, then starts the reserve flow for that game
 * through GameReserveUtil, handing over a ReserveResultListener that refers back to this listener.
 */
package cn.brivovia.gamemanager.game.reserve.page.reservelist.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.reserve.page.reservelist.model.pojo.ReserveGame;
import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * Reserves the row's game from the list (stat source "xy_xyye"); ReserveResultListener updates
 * the row when the reserve flow succeeds.
 */
final class ReserveButtonClickListener implements View.OnClickListener {
    final ReserveGameItemViewHolder holder;
    final ReserveGame game;

    ReserveButtonClickListener(ReserveGameItemViewHolder holder, ReserveGame game) {
        this.holder = holder;
        this.game = game;
    }

    @Override
    public final void onClick(View v) {
        // A row without list data has no game id, so nothing is recorded or sent.
        if (game.magaData == null) {
            return;
        }
        StatManager.getInstance().recordWithThree("btn_reserve", "xy_xyye",
                String.valueOf(game.magaData.gameId),
                String.valueOf(holder.getAdapterPosition()));
        GameReserveUtil.sendReserve(game.magaData.gameId, false, "xy_xyye", true, new ReserveResultListener(this));
    }
}
