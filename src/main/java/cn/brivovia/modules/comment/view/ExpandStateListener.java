/*
 * Toggles the expand and collapse buttons under the comment content. It is registered on the
 * content text, and CommentItemView.refreshVisibilityState also calls it directly.
 */
package cn.brivovia.modules.comment.view;

import android.view.View;

import cn.brivovia.library.uilib.generic.ExpandableTextView;

final class ExpandStateListener implements ExpandableTextView.OnStateChangeListener {
    final CommentItemView commentView;

    ExpandStateListener(CommentItemView commentItemView) {
        commentView = commentItemView;
    }

    @Override
    public final void onStateChanged(int state, boolean isExpanded) {
        // Only states 2 and 3 show a button, and then the entry's isExpand picks which one:
        // expanded shows collapse, otherwise expand. Any other state, or no bound entry, hides
        // both.
        if (commentView.commentEntry != null && (state == 2 || state == 3)) {
            if (commentView.commentEntry.isExpand) {
                commentView.expandText.setVisibility(View.GONE);
                commentView.collapseText.setVisibility(View.VISIBLE);
            } else {
                commentView.expandText.setVisibility(View.VISIBLE);
                commentView.collapseText.setVisibility(View.GONE);
            }
        } else {
            commentView.expandText.setVisibility(View.GONE);
            commentView.collapseText.setVisibility(View.GONE);
        }
    }
}
