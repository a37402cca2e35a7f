/*
 * Toolbar callbacks for the crack-game screen. Each tap is passed straight to the owning fragment.
 */
package cn.brivovia.gamemanager.game.gameinfo.fragment;

import android.os.Bundle;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;
import cn.brivovia.search.SearchSuggestionFragment;

/**
 * Header bar of the crack-game screen: back closes it, search opens the game search.
 */
final class CrackGameHeaderListener extends ToolBarActionAdapter {
    final CrackGameFragment fragment;

    CrackGameHeaderListener(CrackGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackClick() {
        fragment.goBack();
    }

    @Override
    public final void onSearchClick() {
        Bundle bundle = new Bundle();
        // Opens search on its game tab with the source "sy_pj". The same tag is then recorded with
        // the search-click stat event.
        bundle.putString("init_tab_alias", "game");
        bundle.putString("from", "sy_pj");
        fragment.openClass(SearchSuggestionFragment.class, bundle);
        StatManager.getInstance().recordEvent("btn_search", "sy_pj");
    }
}
