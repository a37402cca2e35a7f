/*
 * Long-pressing the comment content opens the shared CommentPopupMenu for the bound entry and
 * records a btn_longpress stat.
 */
package cn.brivovia.modules.comment.view;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;

final class ContentLongClickListener implements View.OnLongClickListener {
    final CommentItemView commentView;

    ContentLongClickListener(CommentItemView commentView) {
        this.commentView = commentView;
    }

    @Override
    public final boolean onLongClick(View v) {
        CommentPopupMenu.getInstance()
                .show(commentView.getContext(), commentView, v, commentView.commentEntry, null, null);
        if (commentView.commentEntry != null) {
            StatManager.getInstance().recordWithSub("btn_longpress", commentView.commentEntry.a1, String.valueOf(commentView.commentEntry.gameId));
        }
        // Returning true consumes the long press, so the content's click listener does not also
        // fire.
        return true;
    }
}
