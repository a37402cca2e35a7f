/*
 * Routes toolbar actions on the rank detail page to the fragment. Back goes to onBackClick and
 * title taps go to handleTitleClick. The more, option icon and option text actions all just
 * refresh the title bar, and search opens the search suggestion page and records a stat.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;
import cn.brivovia.search.SearchSuggestionFragment;

final class GameRankToolbarListener extends ToolBarActionAdapter {
    final GameRankDetailFragment fragment;

    GameRankToolbarListener(GameRankDetailFragment gameRankDetailFragment) {
        this.fragment = gameRankDetailFragment;
    }

    @Override // cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter
    public final void onBackClick() {
        this.fragment.onBackClick();
    }

    @Override // cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter
    public final void onMoreClick() {
        // Three of the actions share this one refresh and do nothing else here.
        this.fragment.refreshTitleBar();
    }

    @Override // cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter
    public final void onOptionIconClick() {
        this.fragment.refreshTitleBar();
    }

    @Override // cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter
    public final void onOptionTextClick() {
        this.fragment.refreshTitleBar();
    }

    @Override // cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter
    public final void onSearchClick() {
        Bundle arguments = new Bundle();
        arguments.putString("from", "bd");
        // The stat is recorded only after openClass returns, so it follows the navigation.
        this.fragment.openClass(SearchSuggestionFragment.class, null);
        StatManager.getInstance().recordArgs("btn_search", "bd");
    }

    @Override // cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter
    public final void onTitleClick() {
        this.fragment.handleTitleClick();
    }
}
