/*
 * Network callback for a topic feed video page. On success it passes the response's page info to
 * VideoGridModel.updatePage, and only when that returns true does it hand the feed video list to
 * deliverVideoList with empty extras. Errors forward the state code and message to the listener.
 */
package cn.brivovia.modules.moment.grid.model;

import android.os.Bundle;

import cn.brivovia.library.network.maso.concurrent.NGStateCallback;
import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.feed.topic.GetFeedVideoListResponse;

import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.alibaba.mbg.maga.android.core.base.model.NGState;
import com.alibaba.mbg.maga.android.core.retrofit.Call;
import com.norrirel.cs.spi.dto.user.feed.FeedVideo;

import java.util.List;

class TopicFeedVideoCallback extends NGStateCallback {

    final PageListener listener;
    final VideoGridModel model;

    TopicFeedVideoCallback(VideoGridModel model, PageListener listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Call call, NGResponse ngResponse) {
        GetFeedVideoListResponse response = (GetFeedVideoListResponse) ngResponse;
        // A false return skips delivery. The listener is passed in as well, so updatePage decides
        // whether it hears anything.
        if (VideoGridModel.updatePage(model, ((GetFeedVideoListResponse.Result) response.result).data.page, listener)) {
            List<FeedVideo> list = ((GetFeedVideoListResponse.Result) response.result).data.feedVideoList;
            VideoGridModel.deliverVideoList(model, Bundle.EMPTY, list, listener);
        }
    }

    @Override
    public final void onError(Call call, NGState ngState) {
        // The error is forwarded only when a listener was given. It does not touch model.behavior,
        // unlike the recommend and playlist callbacks.
        if (listener != null) {
            listener.onFailure(ngState.code, ngState.msg);
        }
    }
}
