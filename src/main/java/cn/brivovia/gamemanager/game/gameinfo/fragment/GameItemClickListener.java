/*
 * Opens the game detail page when a game row of the calendar list is tapped, passing the tab's
 * stat tag.
 */
package cn.brivovia.gamemanager.game.gameinfo.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.uilib.adapter.downloadbtn.GameEvent;

final class GameItemClickListener implements AdapterView.OnItemClickListener {

    final GameCalendarDetailFragment fragment;

    GameItemClickListener(GameCalendarDetailFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 实际数据索引需减去 header 数量
		int dataPos = position - fragment.listView.listView.getHeaderViewsCount();
		// List positions include header views, so the header count is subtracted to index events;
		// taps outside the data range, such as on headers or the footer, are ignored. For example,
		// with one header, position 3 maps to events.get(2).
		if (dataPos < 0 || dataPos >= fragment.events.size()) {
			return;
		}
		GameEvent event = fragment.events.get(dataPos);
		// Date header rows and rows without a game do nothing when tapped.
		if (event != null && !event.isEventGroup && event.getGame() != null) {
			Game game = event.getGame();
			Bundle params = GameDetailBundles.forGameStatExtended(game.getGameId(), null, null, fragment.statTag, null, null, null, null, null, null);
			GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), params);
		}
	}
}
