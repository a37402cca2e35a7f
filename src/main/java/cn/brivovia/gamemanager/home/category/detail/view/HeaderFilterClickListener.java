/*
 * Opens the header's filter selection dialog when the filter button is tapped. The dialog is shown
 * first and the button click stat is recorded after it.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;

final class HeaderFilterClickListener implements View.OnClickListener {
    final CategoryDetailHeaderView headerView;

    HeaderFilterClickListener(CategoryDetailHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public final void onClick(View v) {
        CategoryDetailHeaderView.showSelectDialog(headerView);
        StatManager.getInstance().recordArgs("btn_click", "fl_sx");
    }
}
