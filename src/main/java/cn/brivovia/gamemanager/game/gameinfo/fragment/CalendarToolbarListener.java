/*
 * Forwards toolbar actions of the calendar pager to GameCalendarFragment. Back and title clicks go
 * to its own handlers. The more, option-text and option-icon clicks all just refresh the title
 * bar. Search opens the search suggestion page.
 */
package cn.brivovia.gamemanager.game.gameinfo.fragment;

import android.os.Bundle;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;
import cn.brivovia.search.SearchSuggestionFragment;

final class CalendarToolbarListener extends ToolBarActionAdapter {

    final GameCalendarFragment fragment;

	CalendarToolbarListener(GameCalendarFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public final void onBackClick() {
        fragment.goBack();
	}

	@Override
	public final void onTitleClick() {
        fragment.handleTitleClick();
	}

	@Override
	public final void onMoreClick() {
        fragment.refreshTitleBar();
	}

	@Override
	public final void onOptionTextClick() {
        fragment.refreshTitleBar();
	}

	@Override
	public final void onOptionIconClick() {
        fragment.refreshTitleBar();
	}

	@Override
	public final void onSearchClick() {
        // The search page gets the game tab alias and the kfkc source tag, and the same tag is
        // recorded with the search click event.
        Bundle bundle = new Bundle();
        bundle.putString("init_tab_alias", "game");
        bundle.putString("from","kfkc");

        fragment.openClass(SearchSuggestionFragment.class, bundle);
        StatManager.getInstance().recordEvent("btn_search", "kfkc");
	}

}
