/*
 * Shows the sort menu anchored to the tapped view, with the header's sort options and its current
 * sort as the selection. The menu is 130 dp wide, converted to pixels for this context. The chosen
 * item goes to SortOptionSelectListener, which reaches the header back through this listener.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import android.view.View;

import cn.brivovia.gamemanager.game.open.popup.ListPopupMenu;
import cn.brivovia.library.util.DisplayUtil;

final class HeaderSortClickListener implements View.OnClickListener {
    final CategoryDetailHeaderView headerView;

    HeaderSortClickListener(CategoryDetailHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public final void onClick(View v) {
        ListPopupMenu.show(headerView.getContext(), headerView.sortOptions, headerView.selectedSort, v, true, DisplayUtil.dipToPx(headerView.getContext(), 130.0f), new SortOptionSelectListener(this));
    }
}
