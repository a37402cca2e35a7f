/*
 * Dismisses the shared comment popup menu whenever the list scrolls vertically; purely horizontal
 * scrolls, with dy 0, leave it open.
 */
package cn.brivovia.modules.comment.list.fragment;

import android.support.v7.widget.RecyclerView;

import cn.brivovia.modules.comment.view.CommentPopupMenu;

final class CommentScrollListener extends RecyclerView.OnScrollListener {

    final CommentListFragment fragment;

    CommentScrollListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy != 0) {
            CommentPopupMenu.getInstance().dismiss();
        }
    }
}
