/*
 * Reacts to the category fragment's toolbar buttons. The more button logs a stat and opens the
 * share menu anchored on the fragment's toolbar. The message button logs a message-center click
 * before the adapter's default handling. Search logs a stat and opens the search suggestion page
 * with "from" set to "flybd".
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;
import cn.brivovia.library.util.ShareManager;
import cn.brivovia.modules.message.MessageStat;
import cn.brivovia.search.SearchSuggestionFragment;

final class CategoryToolbarCallback extends ToolBarActionAdapter {

    final CategoryFragment fragment;

    CategoryToolbarCallback(CategoryFragment categoryFragment) {
        this.fragment = categoryFragment;
    }

    @Override
    public final void onMoreClick() {
        StatManager.getInstance().recordArgs("flybd", "gd");
        // The fragment supplies both the anchor views and the menu items, so the menu reflects
        // that fragment's current title bar.
        ShareManager.getInstance().showMenu(this.fragment.getActivity(), this.fragment.toolBar, this.fragment.getTitleBar(), this.fragment.getTitleMenuItems());
    }

    @Override
    public final void onMessageClick(Bundle bundle) {
        MessageStat.statMessageCenterClick();
        // The incoming bundle is replaced with a new empty one, so nothing the caller put in it
        // reaches the default handler.
        super.onMessageClick(new Bundle());
    }

    @Override
    public final void onSearchClick() {
        StatManager.getInstance().recordArgs("flybd", "ss");
        Bundle bundle = new Bundle();
        bundle.putString("from", "flybd");
        GenericFramework.getInstance().getEnvironment().startFragment(SearchSuggestionFragment.class.getName(), bundle);
    }
}
