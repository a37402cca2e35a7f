/*
 * Network callback for a recommended feed video page. It clears the model's behavior on both
 * success and error before anything else. On success it updates paging through
 * VideoGridModel.updatePage, and only when that returns true does it deliver the list with extras
 * carrying the recommend id. Errors reach the listener as a code and a message.
 */
package cn.brivovia.modules.moment.grid.model;

import android.os.Bundle;

import cn.brivovia.library.network.maso.concurrent.NGStateCallback;
import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.feed.topic.ListRecommendFeedVideoResponse;

import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.alibaba.mbg.maga.android.core.base.model.NGState;
import com.alibaba.mbg.maga.android.core.retrofit.Call;
import com.norrirel.cs.spi.dto.user.feed.FeedVideo;

import java.util.List;

class RecommendFeedCallback extends NGStateCallback {

    final PageListener listener;
    final VideoGridModel model;

    RecommendFeedCallback(VideoGridModel model, PageListener listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Call call, NGResponse ngResponse) {
        ListRecommendFeedVideoResponse response = (ListRecommendFeedVideoResponse) ngResponse;
        // Behavior is cleared before the page check, so it is reset even when updatePage stops
        // delivery.
        model.behavior = null;
        if (VideoGridModel.updatePage(model, ((ListRecommendFeedVideoResponse.Result) response.result).data.page, listener)) {
            List<FeedVideo> list = ((ListRecommendFeedVideoResponse.Result) response.result).data.feedVideoList;
            Bundle extras = new Bundle();
            // Unlike the other model callbacks here, this one passes real extras. The response's
            // recommendId goes under the key "recommendId" for deliverVideoList.
            extras.putInt("recommendId", ((ListRecommendFeedVideoResponse.Result) response.result).data.recommendId);
            VideoGridModel.deliverVideoList(model, extras, list, listener);
        }
    }

    @Override
    public final void onError(Call call, NGState ngState) {
        model.behavior = null;
        // A null listener means the error is dropped after behavior has already been cleared.
        if (listener != null) {
            listener.onFailure(ngState.code, ngState.msg);
        }
    }
}
