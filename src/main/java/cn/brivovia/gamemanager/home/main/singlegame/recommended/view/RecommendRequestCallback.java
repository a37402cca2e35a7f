/*
 * Handles the result of the recommended-list request for SingleGameRecommendedLayout. A returned
 * list is shown and advances the page counter. A missing list, or a request error, switches to the
 * error state or to a load-more error, depending on the page.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.main.singlegame.recommended.model.SingleGameRecommendBaseData;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

import java.util.ArrayList;

final class RecommendRequestCallback implements RequestManager.b {
    final SingleGameRecommendedLayout owner;

    RecommendRequestCallback(SingleGameRecommendedLayout layout) {
        owner = layout;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle data) {
        ArrayList<SingleGameRecommendBaseData> dataList = data.getParcelableArrayList("bundle_data");
        // A bundle without bundle_data counts as failure even though the request finished.
        if (dataList != null) {
            owner.showData(dataList);

            // The page advances even for an empty list; emptiness only switches the footer to its
            // no-more state.
            ++owner.page;
            if (owner.loadMoreView != null) {
                if (dataList.isEmpty()) {
                    owner.loadMoreView.showNoMoreStatus();
                } else {
                    owner.loadMoreView.showHasMoreStatus();
                }
            }
        } else {
            owner.stateView.setViewState(NGStateView.ViewState.ERROR);
        }

    }

    @Override
    public final void onRequestError(Request request, Bundle data, int errorCode1, int errorCode2, String msg) {
        // 第一页出错时显示错误状态
        if (owner.page <= 1) {
            owner.stateView.setViewState(NGStateView.ViewState.ERROR);
        } else {
            // 加载更多
            if (owner.loadMoreView != null) {
                owner.loadMoreView.showLoadMoreErrorStatus();
            }
        }
    }
}
