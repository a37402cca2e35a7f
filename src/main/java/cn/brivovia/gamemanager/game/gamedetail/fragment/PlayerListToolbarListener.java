/*
 * Routes toolbar actions of the player image list: back goes through the fragment's back handling,
 * and more opens the shared more menu anchored on the fragment's toolbar with its title bar and
 * title menu items.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;
import cn.brivovia.library.util.ShareManager;

final class PlayerListToolbarListener extends ToolBarActionAdapter {
    final PlayerImageListFragment fragment;

    PlayerListToolbarListener(PlayerImageListFragment playerImageListFragment) {

        this.fragment = playerImageListFragment;
    }

    @Override
    public void onBackClick() {
        fragment.handleBackPress();
    }

    @Override
    public void onMoreClick() {
        ShareManager.getInstance().showMoreMenu(fragment.getContext(), fragment.toolBar, fragment.getTitleBar(), fragment.getTitleMenuItems());
    }
}
