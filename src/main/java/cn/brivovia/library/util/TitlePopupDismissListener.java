/*
 * Clears the owning ShareManager's menu reference and showing flag when the popup closes, so the
 * manager never treats a closed menu as open.
 */
package cn.brivovia.library.util;

import android.widget.PopupWindow;

/**
 * 弹出菜单消失监听器
 * 
 */
final class TitlePopupDismissListener implements PopupWindow.OnDismissListener {

    final ShareManager owner;

    TitlePopupDismissListener(final ShareManager owner) {
        this.owner = owner;
    }

    public void onDismiss() {
        // When dismissPopup closes the menu, this runs inside dismiss, before ShareManager clears
        // the same fields itself.
        if (owner.popupWindow != null) {
            owner.popupWindow = null;
            owner.showing = false;
        }
    }
}
