/*
 * Copies reservation statuses onto the games shown in a rank list, then asks the list view to
 * refresh. Games are matched to statuses by id. The view's list is expected to hold
 * DownLoadItemDataWrapper items.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.Reserve;
import cn.brivovia.gamemanager.game.reserve.GameReserveStatus;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// 查询新游列表上用户的预约状态
class NewGameReserveStatusListener extends IResultListener {
	final RankGameListRecyclerView rankView;
	final List gameListOnView;

	NewGameReserveStatusListener(RankGameListRecyclerView rankView, List list) {
		super();
		this.rankView = rankView;
		this.gameListOnView = list;
	}

	@Override
	public void onResult(Bundle bundle) {
		ArrayList<GameReserveStatus> reserveStatusList = bundle.getParcelableArrayList("bundle_game_reserve_list");
		// A missing or empty status list changes nothing and posts no refresh.
		if(reserveStatusList != null && reserveStatusList.size() != 0) {
			for(int i = 0; i < this.gameListOnView.size(); ++i) {
				Game game = ((DownLoadItemDataWrapper)this.gameListOnView.get(i)).getGame();
				Iterator iterator = reserveStatusList.iterator();

				while(iterator.hasNext()) {
					GameReserveStatus gameReserveStatus = (GameReserveStatus)iterator.next();
					// Every status is checked against every game; if two statuses share a game id,
					// the later one wins.
					if(game.getGameId() == gameReserveStatus.gameId) {
						if(game.reserve == null) {
							// The Reserve is created on demand so the status has somewhere to be
							// stored.
							game.reserve = new Reserve();
						}

						game.reserve.status = gameReserveStatus.status;
					}
				}
			}

			final RankGameListRecyclerView view = this.rankView;
			// View.post runs the refresh on the UI thread, since this callback may arrive on
			// another thread; the notifier is passed null as its result.
			view.post(() -> new RankAdapterNotifier(view).onResult(null));
		}

	}
}
