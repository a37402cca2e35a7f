/*
 * Reply action for a reply in the popup menu; it closes the menu, then passes the click to the
 * caller's listener when there is one.
 */
package cn.brivovia.modules.comment.view;

import android.view.View;

final class ReplyActionListener implements View.OnClickListener {
    final View.OnClickListener listener;
    final CommentPopupMenu menu;

    ReplyActionListener(CommentPopupMenu menu, View.OnClickListener listener) {
        this.menu = menu;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        menu.popupWindow.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }

}
