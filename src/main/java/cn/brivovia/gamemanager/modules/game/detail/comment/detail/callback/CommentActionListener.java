/*
 * Callback that a comment detail screen uses to report that a comment was removed, and to pass
 * other comment actions along.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.detail.callback;

public interface CommentActionListener {

    /**
     * 评论被删除成功
     */
    void onCommentRemoved(long commentId);

    /**
     * 评论action
     */
    void onCommentAction(long commentId, String action, int position);
}
