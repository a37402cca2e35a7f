/*
 * Handles the first page of the recommended list. A null or empty result shows the empty state;
 * otherwise the adapter's data is replaced and the footer is set from the data source's hasMore
 * flag. Any failure shows the full-page error state, which ReloadClickListener retries.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import cn.brivovia.gamemanager.home.category.surface.model.RecommendCategoryDataSource;
import cn.brivovia.library.network.net.model.paging.PageListener;

import java.util.List;

final class RecommendCategoryFirstPageCallback implements PageListener {

    final RecommendCategoryFragment fragment;

    RecommendCategoryFirstPageCallback(RecommendCategoryFragment recommendCategoryFragment) {
        this.fragment = recommendCategoryFragment;
    }

    @Override
    public final void onSuccess(Object data, Object opaque) {
        List list = (List) data;
        if (list == null || list.isEmpty()) {
            this.fragment.showEmptyState();
            return;
        }
        this.fragment.showContentState();
        // The data is replaced, not appended, so a reload drops rows from any earlier load.
        this.fragment.adapter.replaceData(list);
        if (((RecommendCategoryDataSource) this.fragment.getModel()).hasMore()) {
            this.fragment.showHasMoreState();
        } else {
            this.fragment.showNoMoreState();
        }
    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        this.fragment.showErrorState();
    }
}
