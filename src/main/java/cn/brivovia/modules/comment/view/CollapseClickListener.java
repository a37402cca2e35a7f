/*
 * Debounced click handler that collapses a comment item by clearing the entry's expanded flag and
 * collapsing the item's content text.
 */
package cn.brivovia.modules.comment.view;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;

final class CollapseClickListener extends DebouncedClickListener {

    final CommentItemView itemView;

    CollapseClickListener(CommentItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onDebouncedClick(View v) {
        // Clicks that arrive before an entry is bound do nothing.
        if (itemView.commentEntry != null) {
            itemView.commentEntry.isExpand = false;
            itemView.contentText.setExpanded(false);
        }
    }
}
