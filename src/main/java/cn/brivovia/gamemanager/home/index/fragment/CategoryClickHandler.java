package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

import cn.brivovia.gamemanager.home.category.CategorySelectListener;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * A category picked in the category panel becomes the page's category filter: the panel closes
 * and the list reloads from page 1.
 */
final class CategoryClickHandler implements CategorySelectListener {
    final CategoryRankFragment fragment;

    CategoryClickHandler(CategoryRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCategorySelected(String mark) {
        this.fragment.cateTag = mark;
        StatManager.getInstance().record("btn_sortgame", "flbd_fl", mark, "");
    }

    @Override
    public final void onClick(View v) {
        this.fragment.hideCategoryPanel();
        this.fragment.reloadData();
    }
}
