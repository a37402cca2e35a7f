/*
 * Marks the fragment as posted, then calls handleBackPress, so interceptsBack lets the back
 * through without showing the draft menu.
 */
package cn.brivovia.gamemanager.game.gamedetail.comment;

final class DismissDialogTask implements Runnable {

    final CommentDialogFragment fragment;

    DismissDialogTask(CommentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.commentPosted = true;
        fragment.handleBackPress();
    }
}
