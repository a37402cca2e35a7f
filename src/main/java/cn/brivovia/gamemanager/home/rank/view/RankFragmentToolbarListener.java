/*
 * Toolbar callbacks for RankFragment: the back button runs the fragment's handleBackPress, while
 * message clicks keep the ToolBarActionAdapter behaviour unchanged.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.os.Bundle;

import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;

final class RankFragmentToolbarListener extends ToolBarActionAdapter {
    final RankFragment fragment;

    RankFragmentToolbarListener(RankFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onBackClick() {
        fragment.handleBackPress();
    }

    @Override
    public final void onMessageClick(Bundle bundle) {
        // Overridden only to pass through to the base handling.
        super.onMessageClick(bundle);
    }
}
