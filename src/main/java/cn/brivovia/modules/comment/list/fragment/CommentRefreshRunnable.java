/*
 * Redraws one row of the list fragment by position, reaching the fragment through the listener's
 * fragment field.
 */
package cn.brivovia.modules.comment.list.fragment;

/**
 * Redraws one of my comments shown or hidden by the fold.
 */
final class CommentRefreshRunnable implements Runnable {
    final CommentExpandListener listener;
    final int position;

    CommentRefreshRunnable(CommentExpandListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void run() {
        // The fragment is read when the runnable runs, not when it is built, so the checks below
        // apply to whatever the listener holds at that moment.
        CommentListFragment fragment = listener.fragment;
        if (fragment.adapter != null && position < fragment.adapter.getItemCount()) {
            fragment.adapter.notifyItemChanged(position);
        }
    }
}
