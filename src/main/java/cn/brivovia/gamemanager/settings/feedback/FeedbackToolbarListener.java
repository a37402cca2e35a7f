/*
 * Maps the toolbar's back, close, title and more actions onto the owning FeedbackWebFragment and
 * its fields. Title clicks act only when the fragment can handle back; the more action drops the
 * fragment's menu popup below its toolbar.
 */
package cn.brivovia.gamemanager.settings.feedback;

import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;
import cn.brivovia.library.util.DebugLog;

final class FeedbackToolbarListener extends ToolBarActionAdapter {

    final FeedbackWebFragment fragment;

    FeedbackToolbarListener(FeedbackWebFragment fragment) {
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
            // Shows the fragment's own browser tab again when its back handling applies.
            fragment.onTabShow(fragment.browserTab, false);
        }
    }

    @Override
    public final void onMoreClick() {
        DebugLog.isDebugEnabled();
        fragment.menuPopup.showAsDropDown(fragment.toolBar, 0, 0);
    }
}
