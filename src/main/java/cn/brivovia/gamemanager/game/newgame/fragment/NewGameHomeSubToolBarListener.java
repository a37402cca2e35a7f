/*
 * Routes clicks on the new-game home sub toolbar. Back runs the fragment's back handling, search
 * opens the search suggestion page on its game tab with xy as the source, download opens the
 * download page, and the message button opens the message center. Close, title, share, more and
 * option clicks are ignored.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.message.MessageNavigator;
import cn.brivovia.search.SearchSuggestionFragment;

import org.json.JSONObject;

final class NewGameHomeSubToolBarListener implements SubToolBar.ToolBarActionListener {
    final NewGameHomeFragment newGameHomeFragment;

    NewGameHomeSubToolBarListener(NewGameHomeFragment newGameHomeFragment2) {
        this.newGameHomeFragment = newGameHomeFragment2;
    }

    @Override
    public final void onBackClick() {
        this.newGameHomeFragment.handleBackPress();
    }

    @Override
    public final void onCloseClick() {
    }

    @Override
    public final void onTitleClick() {
    }

    @Override
    public final void onSearchClick() {
        // The source xy is fixed here, and the btn_search stat is recorded with the same value
        // after the search page has been started.
        Bundle bundle = new Bundle();
        bundle.putString("init_tab_alias", "game");
        bundle.putString("from", "xy");
        GenericFramework.getInstance().getHost().startFragment(SearchSuggestionFragment.class.getName(), bundle);
        StatManager.getInstance().recordArgs("btn_search", "xy");
    }

    @Override
    public final void onShareClick() {
    }

    @Override
    public final void onDownloadClick() {
        // Opens download_upgrade with tabIndex 1 in its JSON arguments and no further string
        // argument.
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
