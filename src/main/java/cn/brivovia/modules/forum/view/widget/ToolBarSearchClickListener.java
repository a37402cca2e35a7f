/*
 * Turns a tap into a search click on the toolbar's action listener, which is read at click time,
 * and ignores the tap while that listener is null.
 */
package cn.brivovia.modules.forum.view.widget;

import android.view.View;

final class ToolBarSearchClickListener implements View.OnClickListener {
    final ForumHomeToolBar toolBar;

    ToolBarSearchClickListener(ForumHomeToolBar forumHomeToolBar) {
        this.toolBar = forumHomeToolBar;
    }

    @Override
    public final void onClick(View view) {
        if (toolBar.actionListener != null) {
            toolBar.actionListener.onSearchClick();
        }
    }
}
