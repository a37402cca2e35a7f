/*
 * Debounced delete button handler. It asks the current activity for a delete confirmation and
 * records a delete stat at once, before the user answers.
 */
package cn.brivovia.modules.comment.view;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.util.CommentUtil;

final class DeleteClickListener extends DebouncedClickListener {

    final CommentItemView itemView;

    DeleteClickListener(CommentItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onDebouncedClick(View v) {
        // The delete itself is broadcast only by DeleteConfirmListener, and only if the user
        // confirms.
        CommentUtil.showDeleteConfirm(GenericFramework.getInstance().getEnvironment().getCurrentActivity(), new DeleteConfirmListener(this));
        CommentItemView.statDelete(itemView);
    }
}
