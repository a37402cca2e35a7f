/*
 * Forwards a tap on the header's comment button to the HeaderClickListener stored in the given
 * CommentListHeaderView, reading that listener at click time rather than when this object is
 * built.
 */
package cn.brivovia.modules.comment.list.view;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;

final class CommentButtonClickListener extends DebouncedClickListener {
    final CommentListHeaderView headerView;

    CommentButtonClickListener(CommentListHeaderView headerView) {
        super();
        this.headerView = headerView;
    }

    @Override
    public final void onDebouncedClick(View view) {
        headerView.headerListener.onCommentClick();
    }
}
