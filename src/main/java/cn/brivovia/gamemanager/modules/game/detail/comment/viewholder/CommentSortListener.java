/*
 * Receives the sort menu opening and each change of sort type, with the old and new values.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.viewholder;

public interface CommentSortListener {
    void onSortOpen();

    void onSortChanged(int oldSortType, int newSortType);
}
