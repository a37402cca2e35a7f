/*
 * Posted with a row position; when run, it asks the fragment's adapter to redraw that one row.
 */
package cn.brivovia.modules.comment.list.fragment;

/**
 * Redraws one comment row after its like/dislike state changed elsewhere.
 */
final class CommentLikeRefreshRunnable implements Runnable {
    final CommentListFragment fragment;
    final int position;

    CommentLikeRefreshRunnable(CommentListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        // A missing adapter or a position at or past the current item count is skipped, so a stale
        // position never reaches notifyItemChanged.
        if (fragment.adapter != null && position < fragment.adapter.getItemCount()) {
            fragment.adapter.notifyItemChanged(position);
        }
    }
}
