/*
 * Posted by inflateContent when the extras have no parameter, this calls finishIfNeeded on the
 * fragment.
 */
package cn.brivovia.gamemanager.game.gamedetail.comment;

final class ShowInputRunnable implements Runnable {

    final CommentDialogFragment fragment;

    ShowInputRunnable(CommentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.finishIfNeeded();
    }
}
