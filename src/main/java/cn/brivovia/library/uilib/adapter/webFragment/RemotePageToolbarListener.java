/*
 * Toolbar handler for a remote page. Back steps through web history first, a title tap calls
 * refresh4, and the option text clears the cache and reloads.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;

/**
 * 顶部 Toolbar 点击事件回调
 **/
final class RemotePageToolbarListener extends ToolBarActionAdapter {
    final RemotePage page;

    RemotePageToolbarListener(RemotePage page) {
        this.page = page;
    }

    @Override
    public final void onBackClick() {
        // Leaves the page only when there is no tab or no web history to go back through.
        if (page.browserTab != null && page.browserTab.canGoBack()) {
            page.browserTab.goBack();
        } else {
            page.handleBackPress();
        }
    }

    @Override
    public final void onTitleClick() {
        page.refresh4();
    }

    @Override
    public final void onOptionTextClick() {
        // The cache is cleared before the reload, so the page is fetched again.
        page.browserTab.clearCache(true);
        page.browserTab.reload();
    }
}
