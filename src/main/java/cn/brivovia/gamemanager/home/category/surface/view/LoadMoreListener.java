/*
 * Handles the load-more retry of the recommended list. It calls refreshData on the fragment's data
 * source with a RecommendCategoryMoreCallback, which appends the results, then records a
 * "btn_loadmore" stat with sub "fltab_tj".
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import cn.brivovia.gamemanager.home.category.surface.model.RecommendCategoryDataSource;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;

final class LoadMoreListener implements OnRetryListener {

    final RecommendCategoryFragment fragment;

    LoadMoreListener(RecommendCategoryFragment recommendCategoryFragment) {
        this.fragment = recommendCategoryFragment;
    }

    @Override
    public final void onRetry() {
        ((RecommendCategoryDataSource) this.fragment.getModel()).refreshData(new RecommendCategoryMoreCallback(this.fragment));
        StatManager.getInstance().recordWithSub("btn_loadmore", "fltab_tj", null);
    }
}
