/*
 * Reports a tap on the category popup's root content view to the popup's listener as
 * onCategoryDismiss. It does nothing when no listener is set, and it does not close the popup
 * itself.
 */
package cn.brivovia.modules.forum.view;

import android.view.View;

final class CategoryPopupClickListener implements View.OnClickListener {
    final ForumCategoryPopup popup;

    CategoryPopupClickListener(ForumCategoryPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        if (popup.listener != null) {
            popup.listener.onCategoryDismiss();
        }
    }
}
