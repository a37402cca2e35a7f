/*
 * Click listener for the popup's mask area that dismisses the MenuPopupWindow, logging the error
 * instead of throwing if dismissal fails.
 */
package cn.brivovia.library.uilib.adapter.dialog.menu;

import android.view.View;

final class MaskClickListener implements View.OnClickListener {
    final MenuPopupWindow popup;

    MaskClickListener(MenuPopupWindow menuPopupWindow) {
        this.popup = menuPopupWindow;
    }

    @Override
    public final void onClick(View view) {
        MenuPopupWindow.dismissQuietly(this.popup);
    }
}
