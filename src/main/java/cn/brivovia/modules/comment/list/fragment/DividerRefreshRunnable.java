/*
 * Redraws one divider row by position, reaching the list fragment through the listener's fragment
 * field.
 */
package cn.brivovia.modules.comment.list.fragment;

/**
 * Redraws the divider row whose fold state changed.
 */
final class DividerRefreshRunnable implements Runnable {
    final CommentExpandListener listener;
    final int position;

    DividerRefreshRunnable(CommentExpandListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void run() {
        CommentListFragment fragment = listener.fragment;
        // A null adapter, or a position at or past the current item count, skips the redraw, so a
        // position that is no longer valid is never notified.
        if (fragment.adapter != null && position < fragment.adapter.getItemCount()) {
            fragment.adapter.notifyItemChanged(position);
        }
    }
}
