/*
 * Handles toolbar actions for GameListFragment. Back and close both go through the fragment's back
 * handling. Search opens the search suggestion page on its game tab, and download switches to the
 * download page. Every other action does nothing.
 */
package cn.brivovia.gamemanager.home.main.singlegame.fragment;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.recommend.RecommendKeywordInfo;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.search.SearchSuggestionFragment;

import org.json.JSONObject;

final class ToolBarListener implements SubToolBar.ToolBarActionListener {
    final GameListFragment fragment;

    ToolBarListener(GameListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackClick() {
        fragment.handleBackPress();
    }

    @Override
    public final void onCloseClick() {
        fragment.handleBackPress();
    }

    @Override
    public final void onTitleClick() {
    }

    @Override
    public final void onSearchClick() {
        Bundle bd = new Bundle();
        // Asks the framework environment for a recommended keyword object and reads it from the
        // returned bundle; the request bundle sent is empty.
        RecommendKeywordInfo recommendKeywordInfo = (RecommendKeywordInfo) GenericFramework.getInstance().getEnvironment()
                .sendMessageSync("search_get_recommend_obj_by_keyword", bd).getParcelable("search_recommend_keyword_obj");
        Bundle bundle = new Bundle();
        bundle.putParcelable("recommend_keyword_info", recommendKeywordInfo);
        bundle.putString("init_tab_alias", "game");
        // The same "abcde" value serves as the "from" source here and as the stat argument
        // recorded below.
        bundle.putString("from", "abcde");

        fragment.host.startFragment(SearchSuggestionFragment.class.getName(), bundle);
        StatManager.getInstance().recordArgs("btn_newsearch", "abcde");
    }

    @Override
    public final void onShareClick() {
    }

    @Override
    public final void onDownloadClick() {
        JSONObject args = new JSONObject();
        // Opens the download page with a tabIndex argument of 1.
        DensityUtil.putValue(args, "tabIndex", 1);
        AppUtil.switchToPage("download_upgrade", args, null);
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
    public final void onMessageClick(Bundle extras) {
    }
}
