/*
 * Confirm handler for deleting a comment; it broadcasts a delete notification carrying the comment
 * id and leaves the view unchanged.
 */
package cn.brivovia.modules.comment.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.genericframework.basic.GenericFramework;

final class DeleteConfirmListener implements View.OnClickListener {

    final DeleteClickListener owner;

    DeleteConfirmListener(DeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Reads the entry at confirm time through the owner's item view, so a cleared entry sends
        // nothing.
        if (owner.itemView.commentEntry != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("comment_id", owner.itemView.commentEntry.commentId);

            GenericFramework.getInstance().getEnvironment().sendNotification("msg_comment_delete", bundle);
        }
    }
}
