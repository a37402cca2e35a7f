/*
 * Selection handler for MenuPopupWindow: it runs the callback of the MenuItem at the given index,
 * then dismisses the popup quietly; negative indexes are ignored.
 */
package cn.brivovia.library.uilib.adapter.dialog.menu;

import java.util.List;

final class MenuItemSelector implements MenuPopupWindow.OnMenuItemSelectedListener {
    final List items;

    MenuItemSelector(List list) {
        this.items = list;
    }

    @Override
    public final void onItemSelected(MenuPopupWindow menuPopupWindow, int i) {
        if (i >= 0) {
            ((MenuItem) this.items.get(i)).select();
            MenuPopupWindow.dismissQuietly(menuPopupWindow);
        }
    }
}
