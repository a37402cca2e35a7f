/*
 * Applies a sort chosen from the header's sort menu. Picking the sort that is already current does
 * nothing. Any other choice is stored on the header, mapped to a sort type code with a matching
 * click stat, and broadcast as a category switch notification.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.game.open.popup.ListPopupMenu;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;

final class SortOptionSelectListener implements ListPopupMenu.PopupCallback {
    final HeaderSortClickListener parent;

    SortOptionSelectListener(HeaderSortClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onItemSelected(int index, String selectValue) {
        // TextUtils.equals handles null on either side, so a null choice matches a null current
        // sort and is ignored.
        if (!TextUtils.equals(selectValue, parent.headerView.selectedSort)) {
            parent.headerView.selectedSort = selectValue;
            Bundle bundle = new Bundle();
            // The three known labels map to sort types 1, 2 and 3. Any other label is still stored
            // and broadcast, but with an empty bundle and no stat.
            if ("下载最多".equals(selectValue)) {
                bundle.putInt("sort_type", 1);
                StatManager.getInstance().recordArgs("btn_click", "fl_zr");
            } else if ("最新上架".equals(selectValue)) {
                bundle.putInt("sort_type", 2);
                StatManager.getInstance().recordArgs("btn_click", "fl_zx");
            } else if ("评分最高".equals(selectValue)) {
                bundle.putInt("sort_type", 3);
                StatManager.getInstance().recordArgs("btn_click", "fl_pf");
            }
            BizMessage message = new BizMessage("category_statement_switch", bundle);
            GenericFramework.getInstance().getEnvironment().sendNotification(message);
        }
    }

    /**
     * Closing the menu without a choice needs no action.
     */
    @Override
    public final void onDismiss() {
    }
}
