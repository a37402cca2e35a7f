/*
 * Forwards a tap to the toolbar's action listener as a back click, and does nothing while no
 * listener has been set on the toolbar.
 */
package cn.brivovia.modules.forum.view.widget;

import android.view.View;

final class ToolBarPrimaryClickListener implements View.OnClickListener {
    final ForumHomeToolBar toolBar;

    ToolBarPrimaryClickListener(ForumHomeToolBar forumHomeToolBar) {
        toolBar = forumHomeToolBar;
    }

    @Override
    public final void onClick(View view) {
        if (toolBar.actionListener != null) {
            toolBar.actionListener.onBackClick();
        }
    }
}
