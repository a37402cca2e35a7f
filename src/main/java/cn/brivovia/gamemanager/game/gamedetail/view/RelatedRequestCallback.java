/*
 * Handles the reply to a request for related games. A non-empty result list is turned into detail
 * items and appended to the adapter; the handler then records that the recommend section was
 * reached, advances the column page and completes load-more. A missing or empty list ends
 * load-more. An error marks load-more as failed and shows a toast.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailData;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.toast.AnimatedToast;
import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理相关游戏的请求结果
 */
final class RelatedRequestCallback implements RequestManager.RequestListener2 {
    final NativeGameDetail detail;

    RelatedRequestCallback(NativeGameDetail detail) {
        this.detail = detail;
    }

    @Override
    public final void onRequestFinished(Request query, Bundle data) {
        // A null list from the bundle is handled the same way as an empty one.
        List result = data.getParcelableArrayList("result");
        if (result != null && result.size() > 0) {
            // Items are built with recommendContext's current page; recommendPage.columnPage is a
            // separate counter, advanced below only on non-empty replies.
            ArrayList<GameDetailData> list = GameDetailData.convertFromAbsPanelData(RecommendItem.buildColumnItems(result, "9app_gamezone_related", detail.recommendContext.currentPage, detail.recommendContext));
            detail.adapter.addAllData(list);
            detail.hasScrolledToRecommend = true;
            detail.recommendPage.columnPage++;
            // 恢复状态
            detail.loadMoreView.loadMoreComplete();
        } else {
            // 没有更多数据
            detail.loadMoreView.loadMoreEnd();
        }
    }

    @Override
    public final void onRequestError(Request query, Bundle d, int errorCode, int columnId, String msg) {
        detail.loadMoreView.loadMoreFail();
        // 提示加载失败
        AnimatedToast.makeToast(detail.getContext(), "加载失败", 0)
                .show();
    }
}
