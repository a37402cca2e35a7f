/*
 * Clears the header's dialog reference whenever the popup window is dismissed, so the header no
 * longer holds a popup that is closed.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import android.widget.PopupWindow;

final class HeaderPopupDismissListener implements PopupWindow.OnDismissListener {
    final CategoryDetailHeaderView headerView;

    HeaderPopupDismissListener(CategoryDetailHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public final void onDismiss() {
        CategoryDetailHeaderView.clearSelectDialog(headerView, null);
    }
}
