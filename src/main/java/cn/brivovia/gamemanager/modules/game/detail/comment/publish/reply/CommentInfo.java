/*
 * Read-only view of a comment's reply count, hint text and like state.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.publish.reply;

public interface CommentInfo {

    int getCommentCount();

    String getHintText();

    boolean isLiked();

    int getLikeCount();
}
