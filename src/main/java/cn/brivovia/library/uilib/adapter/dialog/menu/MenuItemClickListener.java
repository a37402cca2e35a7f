/*
 * Adapter click listener for MenuPopupWindow's list that passes the raw list position, together
 * with the popup, to an OnMenuItemSelectedListener, and ignores clicks when that listener is null.
 * The popup's listView field must already be set when a click arrives.
 */
package cn.brivovia.library.uilib.adapter.dialog.menu;

import android.view.View;
import android.widget.AdapterView;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MenuPopupWindow.OnMenuItemSelectedListener listener;
    final MenuPopupWindow popup;

    MenuItemClickListener(MenuPopupWindow.OnMenuItemSelectedListener onMenuItemSelectedListener, MenuPopupWindow menuPopupWindow) {
        this.listener = onMenuItemSelectedListener;
        this.popup = menuPopupWindow;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (this.listener != null) {
            this.popup.listView.getItemAtPosition(i);
            this.listener.onItemSelected(this.popup, i);
        }
    }
}
