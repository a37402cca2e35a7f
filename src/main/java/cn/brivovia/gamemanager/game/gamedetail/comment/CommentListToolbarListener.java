package cn.brivovia.gamemanager.game.gamedetail.comment;

import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;

import elritia.wk.R;

/**
 * The comment list's top bar: back leaves the page, share shares it as the page's share button does.
 */
final class CommentListToolbarListener extends ToolBarActionAdapter {
    final CommentListPage page;

    CommentListToolbarListener(CommentListPage page) {
        this.page = page;
    }

    @Override
    public final void onBackClick() {
        page.handleBackPress();
    }

    @Override
    public final void onShareClick() {
        page.onClick(page.findViewById(R.id.btnShare));
    }
}
