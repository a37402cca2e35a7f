/*
 * Retries the whole recommended list from its error state by calling the fragment's loadData, the
 * same first-page load that loadContent starts.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {

    final RecommendCategoryFragment fragment;

    ReloadClickListener(RecommendCategoryFragment recommendCategoryFragment) {
        this.fragment = recommendCategoryFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.loadData();
    }
}
