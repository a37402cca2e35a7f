/*
 * Popup action that closes the comment menu, puts the given text on the clipboard and shows a
 * short confirmation toast.
 */
package cn.brivovia.modules.comment.view;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import cn.brivovia.library.util.ClipboardHelper;

public final class CopyClickListener implements View.OnClickListener {

    final CommentPopupMenu menu;

    final Context context;
    final String text;

    public CopyClickListener(CommentPopupMenu menu, Context context, String text) {
        this.menu = menu;
        this.context = context;
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        // Reads the menu's window directly, so the menu must have been shown before this listener
        // is used.
        menu.popupWindow.dismiss();
        ClipboardHelper.getInstance(context).copy(text);
        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
    }
}
