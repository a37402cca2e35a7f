package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

/**
 * The "all categories" button of the category panel: the filter goes back to "qb", the panel
 * closes and the list reloads.
 */
final class AllCategoryClickListener implements View.OnClickListener {
    final CategoryRankFragment fragment;

    AllCategoryClickListener(CategoryRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        v.setSelected(true);
        this.fragment.cateTag = "qb";
        this.fragment.hideCategoryPanel();
        this.fragment.reloadData();
    }
}
