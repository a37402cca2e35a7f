/*
 * Handles SingleGameFragment's toolbar actions. Back goes to the fragment's own back handling,
 * search opens SearchSuggestionFragment and records a btn_search statistic, and download switches
 * to the download_upgrade page. The close, title, share, more, option and message actions do
 * nothing.
 */
package cn.brivovia.gamemanager.home.main.singlegame.fragment;

import android.os.Bundle;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.search.SearchSuggestionFragment;

import org.json.JSONObject;

final class SearchToolBarListener implements SubToolBar.ToolBarActionListener {
    final SingleGameFragment fragment;
    SearchToolBarListener(SingleGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackClick() {
        fragment.handleBackPress();
    }

    @Override
    public final void onCloseClick() {

    }

    @Override
    public final void onTitleClick() {

    }

    @Override
    public final void onSearchClick() {
        // The search page gets its initial tab alias, game, and an empty from value through this
        // bundle.
        final Bundle args = new Bundle();
        args.putString("init_tab_alias", "game");
        args.putString("from", "");
        this.fragment.openClass(SearchSuggestionFragment.class, args);
        StatManager.getInstance().recordArgsToStaging("btn_search", "");
    }

    @Override
    public final void onShareClick() {

    }

    @Override
    public final void onDownloadClick() {
        JSONObject json = new JSONObject();
        // The target page receives a JSON object with tabIndex set to 1.
        DensityUtil.putValue(json, "tabIndex", Integer.valueOf(1));
        AppUtil.switchToPage("download_upgrade", json, (String) null);
    }

    @Override
    public final void onMoreClick() {

    }

    @Override
    public final void onOptionTextClick() {

    }

    @Override
    public final void onOptionIconClick() {

    }

    @Override
    public final void onMessageClick(Bundle data) {

    }
}
