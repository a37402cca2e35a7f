/*
 * Toolbar actions for the category detail fragment. Back clears the header's pending-change flag
 * and then hands off to the fragment's back handling. Search opens the search suggestion fragment
 * with from="fl" and records a statistic. Download switches to the "download_upgrade" page with
 * tabIndex 1.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.search.SearchSuggestionFragment;

import org.json.JSONObject;

final class CategoryToolBarListener implements SubToolBar.ToolBarActionListener {

    final CategoryDetailFragment fragment;

    CategoryToolBarListener(CategoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackClick() {
        // Guards against headerView being null. The return value is discarded; the call is made
        // only to clear the flag before leaving.
        if (this.fragment.headerView != null) {
            this.fragment.headerView.consumePendingChange();
        }
        this.fragment.handleBackPress();
    }

    @Override
    public final void onMessageClick(Bundle bundle) {
    }

    @Override
    public final void onCloseClick() {
    }

    @Override
    public final void onTitleClick() {
    }

    @Override
    public final void onSearchClick() {
        Bundle bundle = new Bundle();
        // "fl" marks the source for the search page and is also the argument of the recorded
        // statistic.
        bundle.putString("from", "fl");
        GenericFramework.getInstance().getEnvironment().startFragment(SearchSuggestionFragment.class.getName(), bundle);
        StatManager.getInstance().recordArgs("btn_search", "fl");
    }

    @Override
    public final void onShareClick() {
    }

    @Override
    public final void onDownloadClick() {
        JSONObject object = new JSONObject();
        // Puts tabIndex 1 into the JSON extras passed with the page switch.
        DensityUtil.putJsonValue(object, "tabIndex", Integer.valueOf(1));
        AppUtil.switchToPage("download_upgrade", object, null);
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

}
