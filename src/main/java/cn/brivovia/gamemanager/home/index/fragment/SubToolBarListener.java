package cn.brivovia.gamemanager.home.index.fragment;

import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;

/**
 * The sub toolbar of the category rank page outside the home screen: back closes the page,
 * search opens the search page.
 */
final class SubToolBarListener extends ToolBarActionAdapter {
    final CategoryRankFragment fragment;

    SubToolBarListener(CategoryRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackClick() {
        this.fragment.onBackPressed();
    }

    @Override
    public final void onSearchClick() {
        this.fragment.openSearch();
    }
}
