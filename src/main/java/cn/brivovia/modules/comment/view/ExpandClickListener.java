/*
 * Debounced handler that expands a comment item's text, marking the entry expanded before choosing
 * how to show it.
 */
package cn.brivovia.modules.comment.view;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;

final class ExpandClickListener extends DebouncedClickListener {

    final CommentItemView itemView;

    ExpandClickListener(CommentItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onDebouncedClick(View v) {
        if (itemView.commentEntry != null) {
            itemView.commentEntry.isExpand = true;

            // Real comments longer than 400 characters go to the item's click listener instead of
            // expanding inline; fake entries always expand in place.
            if (itemView.commentEntry.comment.length() > 400 && !itemView.commentEntry.isFake) {
                itemView.itemClickListener.onClick(v);
            } else {
                itemView.contentText.setExpanded(true);
            }

            itemView.refreshVisibilityState();
        }
    }
}
