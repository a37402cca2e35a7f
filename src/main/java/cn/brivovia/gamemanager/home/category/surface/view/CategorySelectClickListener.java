/*
 * Opens the category detail page when a whole category entry is tapped, passing the entry's data
 * parcel, its statFlag as "cateTag" and the source tag "fltab_qbfl". Unlike
 * SubCategoryClickListener, it records no stat.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.home.category.detail.view.CategoryDetailFragment;
import cn.brivovia.gamemanager.home.category.surface.model.CategorySelectItemData;
import cn.brivovia.genericframework.basic.GenericFramework;

final class CategorySelectClickListener implements View.OnClickListener {

    final CategorySelectItemView itemView;

    final CategorySelectItemData data;

    CategorySelectClickListener(CategorySelectItemView categorySelectItemView, CategorySelectItemData categorySelectItemData) {
        this.itemView = categorySelectItemView;
        this.data = categorySelectItemData;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The full item data travels as a Parcelable under "bundle_data", so
        // CategorySelectItemData must stay Parcelable for this call to compile.
        bundle.putParcelable("bundle_data", this.data);
        bundle.putString("cateTag", this.data.statFlag);
        bundle.putString("from", "fltab_qbfl");
        GenericFramework.getInstance().getEnvironment().startFragment(CategoryDetailFragment.class.getName(), bundle);
    }
}
