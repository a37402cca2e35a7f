/*
 * Opens the category detail page for one sub-category of a category entry. It passes the whole
 * parent data parcel, but uses the tapped sub-category's statFlag as "cateTag" and sets "from" to
 * "fltab_qbfl". It then records a "btn_click" stat named "flall_" followed by that statFlag.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.home.category.detail.view.CategoryDetailFragment;
import cn.brivovia.gamemanager.home.category.surface.model.CategorySelectItemData;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;

final class SubCategoryClickListener implements View.OnClickListener {

    final CategorySelectItemView.CategorySelectAdapter adapter;

    final int position;

    SubCategoryClickListener(CategorySelectItemView.CategorySelectAdapter categorySelectAdapter, int i) {
        this.adapter = categorySelectAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The sub-category is looked up at tap time by the stored index, so the adapter's data
        // must still hold that index; for example, position 2 reads subCategorys.get(2).
        CategorySelectItemData.SubCategory subCategory = this.adapter.data.subCategorys.get(this.position);
        bundle.putParcelable("bundle_data", this.adapter.data);
        bundle.putString("cateTag", subCategory.statFlag);
        bundle.putString("from", "fltab_qbfl");
        GenericFramework.getInstance().getEnvironment().startFragment(CategoryDetailFragment.class.getName(), bundle);
        StatManager.getInstance().recordArgs("btn_click", "flall_" + subCategory.statFlag);
    }
}
