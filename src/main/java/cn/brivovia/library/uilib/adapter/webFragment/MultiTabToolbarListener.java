/*
 * Sends the multi-tab web fragment's toolbar clicks to it. Back goes to handleBackPress, a title
 * tap calls refresh4 while back can be handled, search uses the adapter's default, and more opens
 * the shared menu.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;
import cn.brivovia.library.util.ShareManager;

/**
 * 默认的顶部Toolbar响应
 **/
final class MultiTabToolbarListener extends ToolBarActionAdapter {
    final MultiTabWebFragment fragment;

    MultiTabToolbarListener(MultiTabWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackClick() {
        fragment.handleBackPress();
    }

    @Override
    public final void onTitleClick() {
        if (fragment.canHandleBack()) {
            // Refresh happens only while canHandleBack reports true.
            fragment.refresh4();
        }
    }

    @Override
    public final void onSearchClick() {
        super.onSearchClick();
    }

    @Override
    public final void onMoreClick() {
        // The menu uses the fragment's toolbar, title bar and title menu items.
        ShareManager.getInstance().showMoreMenu(fragment.getActivity(), fragment.toolBar, fragment.getTitleBar(), fragment.getTitleMenuItems());
    }
}
