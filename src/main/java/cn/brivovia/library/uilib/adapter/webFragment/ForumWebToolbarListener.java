/*
 * Handles the forum web page's toolbar. Back, close and option-text taps are passed to the
 * fragment. A title tap re-shows the fragment's browser tab. More opens the shared menu, and
 * search opens the search suggestion page with a click count recorded.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;
import cn.brivovia.library.util.ShareManager;
import cn.brivovia.search.SearchSuggestionFragment;

/**
 * 默认的顶部Toolbar响应
 **/
final class ForumWebToolbarListener extends ToolBarActionAdapter {
    final ForumWebPageFragment fragment;

    ForumWebToolbarListener(ForumWebPageFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onBackClick() {
        fragment.handleBackPress();
    }

    @Override
    public final void onCloseClick() {
        // Close goes to finishIfNeeded, which may leave the page open.
        fragment.finishIfNeeded();
    }

    @Override
    public final void onTitleClick() {
        if (fragment.canHandleBack()) {
            // Acts only while canHandleBack reports true, and passes false as onTabShow's second
            // argument.
            fragment.onTabShow(fragment.browserTab, false);
        }
    }

    @Override
    public final void onMoreClick() {
        // Set before the menu opens, so menu actions go to the fragment only on a web page.
        // Otherwise the field is cleared so no older callback stays attached.
        fragment.titleBar.menuCallback = fragment.isWebPage() ? fragment : null;
        ShareManager.getInstance().showMoreMenu(fragment.getActivity(), fragment.toolBar, fragment.getTitleBar(), fragment.getTitleMenuItems());
    }

    @Override
    public final void onOptionTextClick() {
        fragment.handleHeaderOptionAction();
    }

    @Override
    public final void onSearchClick() {
        Bundle bundle = new Bundle();
        // The search page opens on the "game" tab alias with an empty "from" value.
        bundle.putString("init_tab_alias", "game");
        bundle.putString("from", "");
        // Started through the framework environment rather than through the fragment.
        GenericFramework.getInstance().getEnvironment().startFragment(SearchSuggestionFragment.class.getName(), bundle);

        // 点击搜索的次数
        StatManager.getInstance().recordArgs("btn_search", "");
    }
}
