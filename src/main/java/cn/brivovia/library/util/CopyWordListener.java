/*
 * Copies the clicked popup item's value to the clipboard through the view's context, like
 * CopyItemListener, then records a "btn_copyword" stat event once setText returns.
 */
package cn.brivovia.library.util;

import android.text.ClipboardManager;
import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupItem;

final class CopyWordListener implements PopupItem.OnItemClickListener {
    final View view;

    CopyWordListener(View view) {
        this.view = view;
    }

    @Override
    public final void onItemClick(PopupItem item) {
        ((ClipboardManager) this.view.getContext().getSystemService("clipboard")).setText((CharSequence) item.value);
        StatManager.getInstance().recordArgs("btn_copyword", "gh_all");
    }
}
