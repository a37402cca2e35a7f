/*
 * Sends a tap to the toolbar's action listener as a title click, the same callback the secondary
 * listener uses, and skips it while no listener is set.
 */
package cn.brivovia.modules.forum.view.widget;

import android.view.View;

final class ToolBarTertiaryClickListener implements View.OnClickListener {
    final ForumHomeToolBar toolBar;

    ToolBarTertiaryClickListener(ForumHomeToolBar forumHomeToolBar) {
        this.toolBar = forumHomeToolBar;
    }

    @Override
    public final void onClick(View view) {
        if (toolBar.actionListener != null) {
            toolBar.actionListener.onTitleClick();
        }
    }
}
