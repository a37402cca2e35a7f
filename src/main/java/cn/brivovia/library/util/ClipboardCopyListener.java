/*
 * When a popup menu item is chosen, runs the optional click listener on the stored view, then
 * copies the item's data into the system clipboard.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import cn.brivovia.library.uilib.adapter.popup.menu.PopupMenuItem;

final class ClipboardCopyListener implements PopupMenuItem.OnItemClickListener {
    final Context context;
    final View.OnClickListener clickListener;
    final View view;

    ClipboardCopyListener(View.OnClickListener onClickListener, View view, Context context) {
        this.clickListener = onClickListener;
        this.view = view;
        this.context = context;
    }

    @Override
    public final void onItemClick(PopupMenuItem item) {
        // The listener runs before the copy; the item's data must be a CharSequence, or the cast
        // fails after the listener has already run.
        if (this.clickListener != null) {
            this.clickListener.onClick(this.view);
        }
        ((ClipboardManager) this.context.getSystemService("clipboard")).setText((CharSequence) item.data);
    }
}
