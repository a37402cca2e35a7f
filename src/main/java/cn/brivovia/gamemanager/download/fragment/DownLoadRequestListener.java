/*
 * Handles responses to the paged recommendation request for the download manager screen. Results
 * are read from the "result" parcelable list, built into column items and appended to the adapter.
 * recommendPage.columnPage advances only when items were actually added, so an empty page leaves
 * the counter where it was. The first page and later pages treat an empty result differently, and
 * both success and error end by refreshing the empty state.
 */
package cn.brivovia.gamemanager.download.fragment;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;

import java.util.List;

final class DownLoadRequestListener implements RequestManager.RequestListener2 {
    final DownLoadManagerFragment fragment;

    DownLoadRequestListener(DownLoadManagerFragment downLoadManagerFragment) {
        this.fragment = downLoadManagerFragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // A paused or detached fragment drops the response entirely, which also skips the
        // empty-state refresh at the end and leaves the page counter unchanged.
        if (!this.fragment.isAdded() || this.fragment.paused || this.fragment.getActivity() == null) {
            return;
        }
        List parcelableArrayList = bundle.getParcelableArrayList("result");
        // First page: an empty result adds nothing and leaves the load-more footer as it is. Later
        // pages instead show the no-more-data state.
        if (this.fragment.recommendPage.columnPage == 1) {
            if (parcelableArrayList != null && parcelableArrayList.size() > 0) {
                List columnItems = RecommendItem.buildColumnItems(parcelableArrayList, "9app_down_manage", this.fragment.recommendContext.currentPage, null);
                if (columnItems != null && columnItems.size() > 0) {
                    // With no download rows, the empty-state holder is removed and added again
                    // ahead of the recommendations about to be appended, and the list scrolls back
                    // to the top.
                    if (this.fragment.getDownloadItems().size() == 0) {
                        this.fragment.adapter.removeItem(this.fragment.emptyStateHolder);
                        this.fragment.adapter.addItem(this.fragment.emptyStateHolder);
                        this.fragment.stateRecyclerView.scrollToPosition(0);
                    }
                    this.fragment.adapter.appendItems(columnItems);
                    // The page counter moves only after a successful append. For example, page 1
                    // with items makes the next request ask for page 2.
                    this.fragment.recommendPage.columnPage++;
                    this.fragment.loadMoreView.resetLoadMore();
                }
            }
        } else if (parcelableArrayList == null || parcelableArrayList.size() == 0) {
            this.fragment.loadMoreView.showNoMoreData();
        } else {
            // Later pages use the same column source and current page context as the first page.
            // The only difference is the no-more-data footer on an empty result.
            List columnItems = RecommendItem.buildColumnItems(parcelableArrayList, "9app_down_manage", this.fragment.recommendContext.currentPage, null);
            if (columnItems == null || columnItems.size() <= 0) {
                this.fragment.loadMoreView.showNoMoreData();
            } else {
                this.fragment.adapter.appendItems(columnItems);
                this.fragment.recommendPage.columnPage++;
                this.fragment.loadMoreView.resetLoadMore();
            }
        }
        this.fragment.updateEmptyState();
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int i, int i2, String str) {
        if (this.fragment.isAdded()) {
            this.fragment.updateEmptyState();
        }
    }
}
