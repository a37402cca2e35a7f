/*
 * Sends the top toolbar's clicks on a multi-tab web page to the page. Back goes to
 * handleBackPress, a title tap calls refresh4, search uses the adapter's default, and more opens
 * the shared menu.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;
import cn.brivovia.library.util.ShareManager;

/**
 * 默认的顶部Toolbar响应
 **/
final class AbstractMultiWebToolbarListener extends ToolBarActionAdapter {
    final AbstractMultiWebPage page;

    AbstractMultiWebToolbarListener(AbstractMultiWebPage page) {
        this.page = page;
    }

    @Override
    public final void onBackClick() {
        page.handleBackPress();
    }

    @Override
    public final void onTitleClick() {
        // A title tap refreshes only while canHandleBack reports true, and does nothing otherwise.
        if (page.canHandleBack()) {
            page.refresh4();
        }
    }

    @Override
    public final void onSearchClick() {
        super.onSearchClick();
    }

    @Override
    public final void onMoreClick() {
        // The menu is built from the page's toolbar, title bar and title menu items.
        ShareManager.getInstance().showMoreMenu(page.getActivity(), page.toolBar, page.getTitleBar(), page.getTitleMenuItems());
    }
}
