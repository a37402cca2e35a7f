/*
 * Forwards the category popup's dismissal to its listener as onCategoryDismiss, doing nothing when
 * no listener is set. A tap on the root view and a real dismissal therefore reach the listener
 * through the same callback.
 */
package cn.brivovia.modules.forum.view;

import android.widget.PopupWindow;

final class CategoryPopupDismissListener implements PopupWindow.OnDismissListener {
    final ForumCategoryPopup popup;

    CategoryPopupDismissListener(ForumCategoryPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onDismiss() {
        if (popup.listener != null) {
            popup.listener.onCategoryDismiss();
        }
    }
}
