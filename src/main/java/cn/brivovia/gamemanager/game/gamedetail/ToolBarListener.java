/*
 * Routes toolbar actions to the page. Back goes to the page's back handling. More opens
 * ShareManager's menu anchored on the toolbar, using the detail sub-page's context, title bar and
 * menu items.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import cn.brivovia.gamemanager.game.gamedetail.view.GameDetailToolBar;
import cn.brivovia.library.util.ShareManager;

final class ToolBarListener implements GameDetailToolBar.ToolBarActionListener {
    final GameDetailNativePage page;

    ToolBarListener(GameDetailNativePage gameDetailNativePage) {
        super();
        this.page = gameDetailNativePage;
    }

    @Override
    public final void onBackClick() {
        this.page.handleBackPress();
    }

    @Override
    public final void onMoreClick() {
        // Until the pager has created the sub-page, the more button does nothing.
        if (this.page.subPage != null) {
            SubGameDetailNativePage subPage = this.page.subPage;
            GameDetailToolBar toolBar = this.page.toolBar;
            ShareManager shareManager = ShareManager.getInstance();
            shareManager.showMoreMenu(subPage.getContext(), toolBar, "zq", subPage.getTitleBar(), subPage.getTitleMenuItems());
        }
    }
}
