/*
 * Bottom listener of the calendar list. It fetches the next page of the current range while one
 * remains, including when totalPage is 0. Otherwise it schedules AdvanceDayRunnable 200 ms later
 * to move to the next range. With no page loaded yet, it only refreshes the footer.
 */
package cn.brivovia.gamemanager.game.gameinfo.fragment;

import android.view.View;

import cn.brivovia.library.stat.log.StatLogger;

final class LoadMoreClickListener implements View.OnClickListener {

    final GameCalendarDetailFragment fragment;

    LoadMoreClickListener(GameCalendarDetailFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public final void onClick(View v) {
		// 底部加载更多触发
		if (fragment.currentState.pageInfo != null) {
			// 当 currPage >= totalPage （包括 totalPage == 0）时触发推日
			if (fragment.currentState.pageInfo.currPage < fragment.currentState.pageInfo.totalPage) {
				StatLogger.debug("GameEventDetailFragment# load next page");
				fragment.requestPage(fragment.currentState.pageInfo.nextPage, fragment.refreshing);
			} else {
				fragment.listView.postDelayed(new AdvanceDayRunnable(this), 200);
			}
		} else {
			fragment.updateLoadState();
		}
	}
}
