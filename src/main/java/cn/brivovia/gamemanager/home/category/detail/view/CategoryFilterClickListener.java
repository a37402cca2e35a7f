/*
 * Click handler that asks the fragment's presenter to load statement data, and does so only while
 * the presenter has a callback set.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import android.view.View;

import cn.brivovia.gamemanager.home.category.detail.request.CategoryStatementController;

final class CategoryFilterClickListener implements View.OnClickListener {

    final CategoryDetailFragment fragment;

    CategoryFilterClickListener(CategoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CategoryStatementController controller = this.fragment.presenter;
        if (controller.callback != null) {
            controller.loadStatement();
        }
    }

}
