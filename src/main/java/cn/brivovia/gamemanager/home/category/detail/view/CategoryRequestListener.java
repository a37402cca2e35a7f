/*
 * Takes the category request result from the bundle under "bundle_data", stores it on the fragment
 * as categoryData, and calls onCategoryDataLoaded only when that value is non-null.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.category.surface.model.CategorySelectItemData;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

final class CategoryRequestListener implements RequestManager.RequestListener2 {

    final CategoryDetailFragment fragment;

    CategoryRequestListener(CategoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // Assigned even when null, so a bundle without that entry clears earlier category data.
        this.fragment.categoryData = ((CategorySelectItemData) bundle.getParcelable("bundle_data"));
        if (this.fragment.categoryData != null) {
            this.fragment.onCategoryDataLoaded();
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
    }

}
