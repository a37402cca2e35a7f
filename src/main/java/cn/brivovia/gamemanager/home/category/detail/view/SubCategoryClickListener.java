/*
 * Switches the category page to a sub category. The tapped entry's statFlag is broadcast as
 * cateTag in a category switch notification and stored as the selected sub category. The list is
 * then redrawn to show the new selection.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.home.category.surface.model.CategorySelectItemData;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;

final class SubCategoryClickListener implements View.OnClickListener {
    final CategoryDetailHeaderView.SubCategoryAdapter adapter;
    final int position;

    SubCategoryClickListener(CategoryDetailHeaderView.SubCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Bundle b = new Bundle();
        // position is the index captured when the listener was created, so it must still be valid
        // in subCategorys when the tap happens.
        CategorySelectItemData.SubCategory subCateItemData = adapter.headerView.categoryData.subCategorys.get(position);
        b.putString("cateTag", subCateItemData.statFlag);
        BizMessage message = new BizMessage("category_statement_switch", b);
        GenericFramework.getInstance().getEnvironment().sendNotification(message);
        adapter.headerView.categoryData.selectSubCateFlag = subCateItemData.statFlag;
        adapter.notifyDataSetChanged();
    }
}
