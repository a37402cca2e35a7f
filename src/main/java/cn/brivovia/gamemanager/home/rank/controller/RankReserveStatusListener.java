/*
 * Copies reservation statuses from a result Bundle into a list of rank-page games and signals
 * completion through a CountDownLatch. Unlike the panel listener it creates a Reserve for games
 * lacking one, and each call counts the latch down once on either path, so a waiting thread is
 * released even when no statuses arrive.
 */
package cn.brivovia.gamemanager.home.rank.controller;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.Reserve;
import cn.brivovia.gamemanager.game.reserve.GameReserveStatus;
import cn.brivovia.genericframework.basic.IResultListener;

import com.norrirel.adapter.RecyclerAdapter;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

class RankReserveStatusListener extends IResultListener {
	final RecyclerAdapter adapter;
	final CountDownLatch latch;
	final ArrayList games;

	RankReserveStatusListener(RecyclerAdapter adapter, CountDownLatch latch, ArrayList games) {
		super();
		this.adapter = adapter;
		this.latch = latch;
		this.games = games;
	}

	@Override
	public void onResult(Bundle bundle) {
		final ArrayList<GameReserveStatus> reserveStatus = bundle.getParcelableArrayList("bundle_game_reserve_list");
		if (reserveStatus == null || reserveStatus.size() == 0) {
			// Counted down here too, or a waiter would block when the list is missing or empty.
			latch.countDown();
			return;
		}

		for (int i = 0; i < games.size(); i++) {
			final Game game = (Game) games.get(i);
			for (GameReserveStatus status: reserveStatus) {
				if (game.getGameId() == status.gameId) {
					if (game.reserve == null) {
						// A fresh Reserve gives the status somewhere to be stored.
						game.reserve = new Reserve();
					}
					game.reserve.status = status.status;
				}
			}
		}
		// Counted down only after every game is updated, so a thread released by the latch sees
		// the new statuses.
		latch.countDown();
	}
}
