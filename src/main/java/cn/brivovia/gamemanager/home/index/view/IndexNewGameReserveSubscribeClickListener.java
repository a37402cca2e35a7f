/*
 * Handles the reserve button on a reservation panel item. It sends an index stat with the 1-based
 * position and the panel's stat label, then has the item view request a reservation for the game
 * with that same label.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelReserve;
import cn.brivovia.library.stat.StatHelper;

final class IndexNewGameReserveSubscribeClickListener implements View.OnClickListener {
    final int position;
    final PanelReserve panelReserve;
    final IndexNewGameReserveItemView itemView;
    final Game game;

    IndexNewGameReserveSubscribeClickListener(IndexNewGameReserveItemView indexNewGameReserveItemView, PanelReserve panelReserve, int position, Game game) {
        this.itemView = indexNewGameReserveItemView;
        this.panelReserve = panelReserve;
        this.position = position;
        this.game = game;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The stat goes out before the request, so it is recorded whatever the reservation's
        // outcome.
        StatHelper.sendRaw("index", this.panelReserve.getPanelStatA1(), "", "", String.valueOf(this.position + 1));
        IndexNewGameReserveItemView.requestReserve(this.itemView, this.game, this.panelReserve.getPanelStatA1());
    }
}
