/*
 * Routes toolbar clicks on a CommonExpandableGameListFragment page to navigation actions. Back
 * goes to the fragment's own back handling, search opens the search suggestion page on its game
 * tab tagged with the fragment's page tag, download opens the download page, and the message
 * button opens the message center. Close, title, share, more and option clicks do nothing.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.message.MessageNavigator;
import cn.brivovia.search.SearchSuggestionFragment;

import org.json.JSONObject;

final class ExpandableGameToolBarListener extends ToolBarActionAdapter {
    final CommonExpandableGameListFragment expandableListFragment;

    ExpandableGameToolBarListener(CommonExpandableGameListFragment commonExpandableGameListFragment) {
        this.expandableListFragment = commonExpandableGameListFragment;
    }

    @Override
    public final void onBackClick() {
        this.expandableListFragment.handleBackPress();
    }

    @Override
    public final void onCloseClick() {
    }

    @Override
    public final void onTitleClick() {
    }

    @Override
    public final void onSearchClick() {
        // The search page gets the game tab as its first tab and the fragment's pageTag as its
        // source. The same tag is recorded as the btn_search stat before the page starts.
        Bundle bundle = new Bundle();
        bundle.putString("init_tab_alias", "game");
        bundle.putString("from", this.expandableListFragment.pageTag);
        StatManager.getInstance().recordArgs("btn_search", this.expandableListFragment.pageTag);
        GenericFramework.getInstance().getHost().startFragment(SearchSuggestionFragment.class.getName(), bundle);
    }

    @Override
    public final void onShareClick() {
    }

    @Override
    public final void onDownloadClick() {
        // Opens the download_upgrade page with tabIndex 1 in its JSON arguments and no further
        // string argument.
        JSONObject jSONObject = new JSONObject();
        DensityUtil.putSafe(jSONObject, "tabIndex", Integer.valueOf(1));
        AppUtil.switchToPage("download_upgrade", jSONObject, (String) null);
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
    public final void onMessageClick(Bundle bundle) {
        MessageNavigator.openMessageCenter(bundle);
    }
}
