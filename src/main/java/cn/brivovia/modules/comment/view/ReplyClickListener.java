/*
 * Reply action for a comment in the popup menu. After closing the menu it runs the caller's
 * listener or, if there is none, opens the comment detail page and records a stat event.
 */
package cn.brivovia.modules.comment.view;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.modules.comment.CommentNavigation;
import cn.brivovia.modules.comment.pojo.CommentEntry;

final class ReplyClickListener implements View.OnClickListener {
    final CommentEntry commentEntry;
    final View.OnClickListener listener;
    final CommentPopupMenu menu;

    ReplyClickListener(CommentPopupMenu menu, View.OnClickListener listener, CommentEntry commentEntry) {
        this.menu = menu;
        this.listener = listener;
        this.commentEntry = commentEntry;
    }

    @Override
    public final void onClick(View v) {
        menu.popupWindow.dismiss();
        if (listener != null) {
            listener.onClick(v);
        } else {
            // Only this fallback path records the stat; a supplied listener handles the click on
            // its own.
            CommentNavigation.openCommentDetail(commentEntry.commentId, commentEntry.gameId, -1, true, commentEntry.a1, false);
            StatManager.getInstance().recordWithSub("btn_commentdetails", commentEntry.a1, String.valueOf(commentEntry.gameId));
        }
    }
}
