package cn.brivovia.gamemanager.game.gamedetail.comment;

final class CommentDialogHideTask implements Runnable {
    final CommentDialogFragment fragment;

    CommentDialogHideTask(CommentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Runs the access$6700 call with true before handing the back press to the fragment, so
        // that call always comes first.
        CommentDialogFragment.access$6700(this.fragment, true);
        this.fragment.handleBackPress();
    }
}
