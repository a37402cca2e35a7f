/*
 * Routes the special page's toolbar actions. Back goes to the page's back handling, and a title
 * tap reloads the page url when the page allows it. Search keeps the base behaviour and adds a
 * stat. More opens the share menu anchored to the toolbar, with the page's title bar and menu
 * items.
 */
package cn.brivovia.gamemanager.download.fragment;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;
import cn.brivovia.library.util.ShareManager;

final class SpecialDownloadToolBarListener extends ToolBarActionAdapter {
    final SpecialDownloadPage page;

    SpecialDownloadToolBarListener(SpecialDownloadPage specialDownloadPage) {
        this.page = specialDownloadPage;
    }

    @Override
    public final void onBackClick() {
        this.page.handleBackPress();
    }

    @Override
    public final void onTitleClick() {
        // The reload runs only when canHandleBack returns true.
        if (this.page.canHandleBack()) {
            this.page.refreshPage();
        }
    }

    @Override
    public final void onSearchClick() {
        super.onSearchClick();
        StatManager.getInstance().submit("btn_newsearch`lby``", true);
    }

    @Override
    public final void onMoreClick() {
        ShareManager.getInstance().showMenu(this.page.getActivity(), this.page.toolBar, this.page.getTitleBar(), this.page.getTitleMenuItems());
    }
}
