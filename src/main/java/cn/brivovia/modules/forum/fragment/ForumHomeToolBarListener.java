/*
 * Handles the forum home toolbar buttons. Back closes the fragment, search sends a message to open
 * search suggestions on the "thread" tab, the title refreshes the current page, and the message
 * button also records a stat entry.
 */
package cn.brivovia.modules.forum.fragment;

import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.modules.base.PagingController;
import cn.brivovia.modules.forum.view.widget.ForumHomeToolBar;

final class ForumHomeToolBarListener extends ForumHomeToolBar.ToolBarItemAdapter {
    final ForumHomeFragment fragment;

    ForumHomeToolBarListener(ForumHomeFragment forumHomeFragment) {
        this.fragment = forumHomeFragment;
    }

    @Override
    public final void onBackClick() {
        this.fragment.handleBackPress();
    }

    @Override
    public final void onSearchClick() {
        Bundle bundle = new Bundle();
        bundle.putString("init_tab_alias", "thread");
        bundle.putString("from", "sqtj");
        GenericFramework.getInstance().getEnvironment().sendMessage("cn.brivovia.search.SearchSuggestionFragment", bundle);
    }

    @Override
    public final void onTitleClick() {
        // Acts only when canRefresh allows it. The current page's item must be a PagingController
        // or null, because it is cast without a check. access$7400 is called with true even when
        // that item is null.
        if (this.fragment.canRefresh()) {
            int currentIndex = this.fragment.viewPager.getCurrentIndex();
            PagingController pagingController = (PagingController) this.fragment.pagerAdapter.getItemAt(currentIndex);
            if (pagingController != null) {
                pagingController.refresh4();
            }
            ForumHomeFragment.access$7400(this.fragment, true);
        }
    }

    @Override
    public final void onMessageClick(Bundle bundle) {
        super.onMessageClick(bundle);
        // Records "btn_entermsgbox" with "Y" or "N" for the login state, after the superclass has
        // handled the message click.
        StatManager.getInstance().recordWithTwo("btn_entermsgbox", "bksy", AccountManagerProvider.getInstance().isLoggedIn() ? "Y" : "N");
    }
}
