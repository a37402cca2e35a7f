package cn.brivovia.gamemanager.game.gamedetail.comment;

final class CommentDialogHideTask implements Runnable {
    final CommentDialogFragment fragment;

    CommentDialogHideTask(CommentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Marks the comment as handled before handing the back press to the fragment, so that
        // the back press does not offer the draft menu again.
        this.fragment.commentPosted = true;
        this.fragment.handleBackPress();
    }
}
