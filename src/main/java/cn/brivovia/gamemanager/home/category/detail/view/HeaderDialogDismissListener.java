/*
 * Closes the header's selection dialog when the layout prepared by HeaderDialogCallback is tapped.
 * It dismisses the dialog and then clears the header's reference to it.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import android.view.View;

final class HeaderDialogDismissListener implements View.OnClickListener {
    final HeaderDialogCallback parent;

    HeaderDialogDismissListener(HeaderDialogCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        parent.headerView.selectDialog.dismiss();
        CategoryDetailHeaderView.clearSelectDialog(parent.headerView, null);
    }
}
