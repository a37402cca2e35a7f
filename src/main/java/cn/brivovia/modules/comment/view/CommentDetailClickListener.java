/*
 * Handles taps on the comment item and its content text through DebouncedClickListener. It opens
 * the entry's detail page and records a btn_commentdetails stat, with the game id sent as text.
 */
package cn.brivovia.modules.comment.view;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.modules.comment.CommentNavigation;

final class CommentDetailClickListener extends DebouncedClickListener {
    final CommentItemView commentView;

    CommentDetailClickListener(CommentItemView view) {
        commentView = view;
    }

    @Override
    public final void onDebouncedClick(View v) {
        // Skips both the navigation and the stat when no entry is bound or the entry is marked
        // isFake.
        if (commentView.commentEntry != null && !commentView.commentEntry.isFake) {
            CommentNavigation.openCommentDetailPage(commentView.commentEntry.commentId, commentView.commentEntry.gameId, -1, false, commentView.commentEntry.a1, false);
            StatManager.getInstance().recordWithSub("btn_commentdetails", commentView.commentEntry.a1, String.valueOf(commentView.commentEntry.gameId));
        }
    }
}
