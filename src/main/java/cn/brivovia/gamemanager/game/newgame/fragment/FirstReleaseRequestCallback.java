/*
 * Handles the reply to FirstReleaseFragment's request, which can carry an optional recommendation
 * block and a paged event list. The block is built only when the recommendation has games. The
 * event list then decides the screen: null fails the load, an empty first page shows the empty
 * state, and anything else shows content, stores the new page info and passes block and list to
 * the fragment.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.newgame.pojo.RecommendBlockData;
import cn.brivovia.gamemanager.game.recommend.RecommendData;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.ArrayList;

final class FirstReleaseRequestCallback implements RequestManager.RequestListener2 {
    final FirstReleaseFragment firstReleaseFragment;

    FirstReleaseRequestCallback(FirstReleaseFragment firstReleaseFragment2) {
        this.firstReleaseFragment = firstReleaseFragment2;
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestFinished(Request request, Bundle bundle) {
        RecommendBlockData recommendBlockData;
        RecommendData recommendData = (RecommendData) bundle.getParcelable("result_recommend_list");
        if (recommendData == null || recommendData.games == null || recommendData.games.size() <= 0) {
            recommendBlockData = null;
        } else {
            // The recommendation block uses view type 1001. Its stat info comes from the
            // result_stat parcelable, with its source replaced by xy_xptj.
            this.firstReleaseFragment.gameListAdapter.putStatInfo(1001, ((StatInfo) bundle.getParcelable("result_stat")).replaceFrom("xy_xptj"));
            RecommendBlockData recommendBlockData2 = new RecommendBlockData();
            recommendBlockData2.viewType = 1001;
            recommendBlockData2.gameList = (ArrayList) recommendData.wrapperList;
            recommendBlockData2.adpId = recommendData.adpId;
            recommendBlockData = recommendBlockData2;
        }
        ArrayList parcelableArrayList = bundle.getParcelableArrayList("result_event_list");
        if (parcelableArrayList == null) {
            FirstReleaseFragment.onDataLoadFailed(this.firstReleaseFragment);
        } else if (PageInfo.isFirstPage(this.firstReleaseFragment.pageInfo) && parcelableArrayList.size() == 0) {
            this.firstReleaseFragment.stateController.showEmpty();
            // The header is told the refresh is complete only when a pull started this request.
            if (this.firstReleaseFragment.refreshing) {
                this.firstReleaseFragment.ptrHeaderConfig.onRefreshComplete(true);
            }
        } else {
            this.firstReleaseFragment.stateController.showContent();
            this.firstReleaseFragment.pageInfo = (PageInfo) bundle.getParcelable("result_event_page");
            // A null block is passed when the recommendation was missing or had no games.
            FirstReleaseFragment.onDataLoaded(this.firstReleaseFragment, recommendBlockData, parcelableArrayList);
            this.firstReleaseFragment.gameListAdapter.putStatInfo(10002, new StatInfo().replaceFrom("xy_sf"));
        }
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestError(Request request, Bundle bundle, int i, int i2, String str) {
        FirstReleaseFragment.onDataLoadFailed(this.firstReleaseFragment);
    }
}
