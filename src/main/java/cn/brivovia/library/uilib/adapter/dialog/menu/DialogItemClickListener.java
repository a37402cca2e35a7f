/*
 * Position listener for factory-made dialogs: a click at index i selects the i-th MenuItem,
 * running its callback, then dismisses the dialog. A negative index does nothing, and i must be
 * below the list size.
 */
package cn.brivovia.library.uilib.adapter.dialog.menu;

import cn.brivovia.library.uilib.adapter.dialog.content.FloatDialog;
import cn.brivovia.library.uilib.adapter.dialog.content.PopupItemListener;

import java.util.List;

final class DialogItemClickListener implements PopupItemListener {
    final List items;

    DialogItemClickListener(List list) {
        this.items = list;
    }

    @Override
    public final void onPositionClick(FloatDialog floatDialog, int i) {
        if (i >= 0) {
            ((MenuItem) this.items.get(i)).select();
            floatDialog.dismiss();
        }
    }
}
