/*
 * Adds each page of the follows list as it arrives and sets the page's view state. The first page
 * and later pages are handled differently: an empty first page leaves the footer as it is, while
 * an empty later page shows no more. Both success and error are dropped once the fragment is no
 * longer added.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;

import java.util.List;

import elritia.wk.R;

final class MyFollowsRequestCallback implements RequestManager.RequestListener2 {
    final MyFollowsFragment fragment;

    MyFollowsRequestCallback(MyFollowsFragment myFollowsFragment) {
        this.fragment = myFollowsFragment;
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestFinished(Request request, Bundle bundle) {
        List<RecommendItem> columnItems;
        // isAdded is false after the fragment is detached, so a late reply touches no views.
        if (this.fragment.isAdded()) {
            List parcelableArrayList = bundle.getParcelableArrayList("result");
            // columnPage is the next page to ask for; it only advances when a page built at least
            // one item, so an empty page leaves it unchanged.
            if (this.fragment.recommendPage.columnPage == 1) {
                if (parcelableArrayList != null && parcelableArrayList.size() > 0) {
                    // The first page is built with the source 9app_update_manage, and later pages
                    // with 9app_down_manage.
                    List<RecommendItem> firstPageItems = RecommendItem.buildColumnItems(parcelableArrayList, "9app_update_manage", this.fragment.recommendContext.currentPage, null);
                    if (firstPageItems != null && firstPageItems.size() > 0) {
                        this.fragment.adapter.addAll(firstPageItems);
                        MyFollowsFragment myFollowsFragment = this.fragment;
                        myFollowsFragment.recommendPage.columnPage++;
                        this.fragment.loadMoreView.showHasMore();
                    }
                }
            } else if (parcelableArrayList == null || parcelableArrayList.size() == 0 || (columnItems = RecommendItem.buildColumnItems(parcelableArrayList, "9app_down_manage", this.fragment.recommendContext.currentPage, null)) == null || columnItems.size() <= 0) {
                this.fragment.loadMoreView.showNoMore();
            } else {
                this.fragment.adapter.addAll(columnItems);
                MyFollowsFragment myFollowsFragment2 = this.fragment;
                myFollowsFragment2.recommendPage.columnPage++;
                this.fragment.loadMoreView.showHasMore();
            }
            // Checked after the append, so an empty first page ends with the footer hidden and the
            // empty tips shown.
            if (this.fragment.adapter.getDataCount() > 0) {
                this.fragment.stateController.showContent();
            } else {
                this.fragment.loadMoreView.hide();
                this.fragment.stateController.showEmpty(this.fragment.app.getString(R.string.my_follows_empty_tips));
            }
        }
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestError(Request request, Bundle bundle, int i, int i2, String str) {
        if (this.fragment.isAdded()) {
            // If rows are already shown, they stay and the footer shows a load error; if there are
            // none, the empty tips are shown instead of an error view.
            if (this.fragment.adapterData.size() > 0) {
                this.fragment.stateController.showContent();
                this.fragment.loadMoreView.showLoadError();
            } else {
                this.fragment.loadMoreView.hide();
                this.fragment.stateController.showEmpty(this.fragment.app.getString(R.string.my_follows_empty_tips));
            }
        }
    }
}
