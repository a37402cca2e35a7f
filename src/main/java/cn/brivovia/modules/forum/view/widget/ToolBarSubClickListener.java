/*
 * Reacts to taps only when the toolbar's action listener is an item adapter, and then reads that
 * listener and the toolbar's subscribe button into locals. Any other listener type is ignored, and
 * so is null, because instanceof is false for null.
 */
package cn.brivovia.modules.forum.view.widget;

import android.view.View;

import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.generic.NGBorderButton;

final class ToolBarSubClickListener implements View.OnClickListener {
    final ForumHomeToolBar toolBar;

    ToolBarSubClickListener(ForumHomeToolBar forumHomeToolBar) {
        this.toolBar = forumHomeToolBar;
    }

    @Override
    public final void onClick(View view) {
        if (toolBar.actionListener instanceof ForumHomeToolBar.ToolBarItemAdapter) {
            SubToolBar.ToolBarActionListener toolBarActionListener = toolBar.actionListener;
            NGBorderButton nGBorderButton = toolBar.subscribeButton;
        }
    }
}
