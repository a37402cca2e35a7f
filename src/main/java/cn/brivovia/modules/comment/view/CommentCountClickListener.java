/*
 * Opens the comment detail for the bound entry when the reply count is tapped, reading
 * CommentItemView's commentEntry at click time rather than when the listener was built.
 */
package cn.brivovia.modules.comment.view;

import android.view.View;

import cn.brivovia.modules.comment.CommentNavigation;

final class CommentCountClickListener implements View.OnClickListener {
    final CommentItemView commentView;

    CommentCountClickListener(CommentItemView commentItemView) {
        commentView = commentItemView;
    }

    @Override
    public final void onClick(View v) {
        // With no entry bound yet, or with an entry marked isFake, the tap is ignored.
        if (commentView.commentEntry == null || commentView.commentEntry.isFake)
            return;
        CommentNavigation.openCommentDetail(commentView.commentEntry.commentId, commentView.commentEntry.gameId, -1, true, commentView.commentEntry.a1);
    }
}
