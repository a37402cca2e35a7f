/*
 * Handles pages after the first. Results are appended to the adapter and the footer is set from
 * the data source's hasMore flag. A failure shows only the load-more error in the footer and keeps
 * the rows already shown.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import cn.brivovia.gamemanager.home.category.surface.model.RecommendCategoryDataSource;
import cn.brivovia.library.network.net.model.paging.PageListener;

import java.util.List;

final class RecommendCategoryMoreCallback implements PageListener {

    final RecommendCategoryFragment fragment;

    RecommendCategoryMoreCallback(RecommendCategoryFragment recommendCategoryFragment) {
        this.fragment = recommendCategoryFragment;
    }

    @Override
    public final void onSuccess(Object data, Object opaque) {
        List list = (List) data;
        // Appending keeps the rows already shown, whereas the first-page callback replaces them.
        this.fragment.adapter.addAllData(list);
        if (((RecommendCategoryDataSource) this.fragment.getModel()).hasMore()) {
            this.fragment.showHasMoreState();
        } else {
            this.fragment.showNoMoreState();
        }
    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        this.fragment.showLoadMoreErrorState();
    }
}
