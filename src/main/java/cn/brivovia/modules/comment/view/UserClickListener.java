/*
 * Debounced click handler on a comment's author that passes the author's ucid to the item view's
 * avatar and nickname handler.
 */
package cn.brivovia.modules.comment.view;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;

final class UserClickListener extends DebouncedClickListener {

    final CommentItemView itemView;

    UserClickListener(CommentItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onDebouncedClick(View v) {
        // Does nothing until an entry with user info is bound.
        if (itemView.commentEntry != null && itemView.commentEntry.userSimpleInfo != null) {
            itemView.clickAvatarAndNick(itemView.commentEntry.userSimpleInfo.ucid);
        }
    }
}
