/*
 * Cancels the header's selection dialog on a tap. It dismisses the dialog and then clears the
 * header's reference to it, the same two steps the backdrop tap performs.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import android.view.View;

final class HeaderPopupCancelListener implements View.OnClickListener {
    final CategoryDetailHeaderView headerView;

    HeaderPopupCancelListener(CategoryDetailHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public final void onClick(View v) {
        headerView.selectDialog.dismiss();
        CategoryDetailHeaderView.clearSelectDialog(headerView, null);
    }
}
