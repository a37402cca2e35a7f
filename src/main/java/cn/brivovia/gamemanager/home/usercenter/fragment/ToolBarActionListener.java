/*
 * Routes the page's toolbar clicks to UPointReChargePage: back, close, and a title tap that shows
 * the browser tab again, without forcing it, only when the page can handle back.
 */
package cn.brivovia.gamemanager.home.usercenter.fragment;

import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;

final class ToolBarActionListener extends ToolBarActionAdapter {
    private final UPointReChargePage fragment;

    ToolBarActionListener(UPointReChargePage fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackClick() {
        fragment.handleBackPress();
    }

    @Override
    public final void onCloseClick() {
        fragment.finishIfNeeded();
    }

    @Override
    public final void onTitleClick() {
        if (fragment.canHandleBack()) {
            fragment.showTab(fragment.browserTab);
        }
    }
}
