/*
 * Copies the clicked popup item's value to the clipboard, reached through the text view's context;
 * the value must be a CharSequence or the cast throws.
 */
package cn.brivovia.library.util;

import android.text.ClipboardManager;
import android.widget.TextView;

import cn.brivovia.library.uilib.adapter.dialog.popup.PopupItem;

final class CopyItemListener implements PopupItem.OnItemClickListener {
    final TextView textView;

    CopyItemListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onItemClick(PopupItem item) {
        ((ClipboardManager) this.textView.getContext().getSystemService("clipboard")).setText((CharSequence) item.value);
    }
}
