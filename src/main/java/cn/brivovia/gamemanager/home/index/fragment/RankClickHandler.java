package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

import cn.brivovia.gamemanager.home.category.CategorySelectListener;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * A rank picked in the rank panel becomes the page's rank filter: the panel closes and the list
 * reloads from page 1.
 */
final class RankClickHandler implements CategorySelectListener {
    final CategoryRankFragment fragment;

    RankClickHandler(CategoryRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCategorySelected(String rankTag) {
        this.fragment.rankTag = rankTag;
        StatManager.getInstance().record("btn_sortgame", "flbd_bd", rankTag, "");
    }

    @Override
    public final void onClick(View v) {
        this.fragment.hideRankPanel();
        this.fragment.reloadData();
    }
}
