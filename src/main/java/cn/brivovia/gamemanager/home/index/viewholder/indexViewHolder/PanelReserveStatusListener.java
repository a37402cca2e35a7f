/*
 * Applies reservation statuses, delivered in a result Bundle, to the games of one reserve panel
 * and rebinds the matching rows of the holder. Each panel game is checked against every status by
 * game id, so a duplicated id rebinds the same row again and the later status wins.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.reserve.GameReserveStatus;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelReserve;
import cn.brivovia.genericframework.basic.IResultListener;

import java.util.ArrayList;

class PanelReserveStatusListener extends IResultListener {
	final IndexReserveViewHolder holder;
	final PanelReserve panelReserve;

	PanelReserveStatusListener(IndexReserveViewHolder holder, PanelReserve panelReserve) {
		super();
		this.holder = holder;
		this.panelReserve = panelReserve;
	}

	@Override
	public void onResult(Bundle bundle) {
		final ArrayList<GameReserveStatus> reserveStatus = bundle.getParcelableArrayList("bundle_game_reserve_list");
		// A missing or empty list returns without touching any game or row.
		if (reserveStatus == null || reserveStatus.size() == 0) {
			return;
		}

		for (int i = 0; i < panelReserve.reserveGameList.size(); i++) {
			final Game game = panelReserve.reserveGameList.get(i);
			for (GameReserveStatus status: reserveStatus) {
				// Games without a reserve object are skipped rather than given one, so their row
				// is never rebound; reserveViews must line up index for index with reserveGameList.
				if (game.getGameId() == status.gameId && game.reserve != null) {
					game.reserve.status = status.status;
					// The row is rebound with the whole panel and its position, after the game's
					// status has been updated.
					holder.reserveViews.get(i).bind(panelReserve, i);
				}
			}
		}
	}
}
