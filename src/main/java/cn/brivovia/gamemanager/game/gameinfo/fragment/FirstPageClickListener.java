/*
 * Retry handler of the detail fragment's state page: it shows loading and requests page 1 of
 * whichever day range is current, not necessarily today.
 */
package cn.brivovia.gamemanager.game.gameinfo.fragment;

import android.view.View;

final class FirstPageClickListener implements View.OnClickListener {

    final GameCalendarDetailFragment fragment;

    FirstPageClickListener(GameCalendarDetailFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public final void onClick(View v) {
		fragment.loadFirstPage();
	}
}
