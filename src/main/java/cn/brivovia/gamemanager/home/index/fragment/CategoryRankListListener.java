/*
 * Handles the answer of the rank and category list request for CategoryRankFragment. It stores the
 * rank list and the parsed category groups on the fragment and builds each list layout only while
 * it has no children. It then reapplies the current category, rank and game type filter. Errors
 * are ignored.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.index.model.request.CategoryRankListRequest;
import cn.brivovia.gamemanager.home.rank.model.RankTagData;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;

/**
 * Takes the rank and category lists: they fill the page's filter names, and a panel that is
 * open and still empty is built from them.
 */
final class CategoryRankListListener implements RequestManager.b {
    final CategoryRankFragment fragment;

    CategoryRankListListener(CategoryRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // A reply that comes after the view is gone or the fragment is detached is dropped, so the
        // layouts below are not touched then.
        if (this.fragment.rootView == null || !this.fragment.isAdded()) {
            return;
        }
        // The class loader is set before the Parcelable list is read, so RankTagData can be found
        // when the list is unparcelled.
        bundle.setClassLoader(RankTagData.class.getClassLoader());
        ArrayList<RankTagData> ranks = bundle.getParcelableArrayList("rank_list");
        // A missing or empty list keeps the ranks the fragment already had.
        if (ranks != null && ranks.size() > 0) {
            this.fragment.rankList = ranks;
        }
        if (bundle.containsKey("category_groups")) {
            this.fragment.categoryMap = CategoryRankListRequest.parseCategories(bundle.getString("category_groups"));
        }
        if (this.fragment.categoryMap != null && this.fragment.categoryListLayout.getChildCount() <= 0) {
            this.fragment.populateCategoryList();
        }
        if (this.fragment.rankList != null && this.fragment.rankListLayout.getChildCount() <= 0) {
            this.fragment.populateRankList();
        }
        this.fragment.applyFilter(this.fragment.cateTag, this.fragment.rankTag, this.fragment.gameType);
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorCode, int msgCode, String errorMsg) {
    }
}
