/*
 * Network callback for one page of a video playlist. It keeps the page that was requested, so that
 * after updatePage allows delivery it can drop the first video of page 1 before passing the list
 * on. On error it clears the model's behavior and forwards the state to the listener.
 */
package cn.brivovia.modules.moment.grid.model;

import android.os.Bundle;

import cn.brivovia.library.network.maso.concurrent.NGStateCallback;
import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.knowledge.video.GetVideoPlaylistResponse;

import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.alibaba.mbg.maga.android.core.base.model.NGState;
import com.alibaba.mbg.maga.android.core.retrofit.Call;
import com.norrirel.cs.spi.dto.NGPage;
import com.norrirel.cs.spi.dto.user.feed.FeedVideo;

import java.util.List;

class VideoPlaylistCallback extends NGStateCallback {
    final VideoGridModel model;
    final PageListener listener;
    /**
     * This is the request's page object, captured at construction and read on success.
     */
    final NGPage ngPage;

    VideoPlaylistCallback(VideoGridModel model, NGPage ngPage, PageListener listener) {
        this.model = model;
        this.ngPage = ngPage;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Call call, NGResponse ngResponse) {
        GetVideoPlaylistResponse response = (GetVideoPlaylistResponse) ngResponse;
        // The page number comes from the request, not from the response, so trimming depends on
        // which page was asked for.
        int page = ngPage.page;
        if (VideoGridModel.updatePage(model, ((GetVideoPlaylistResponse.Result) response.result).data.page, listener)) {
            List<FeedVideo> list = ((GetVideoPlaylistResponse.Result) response.result).data.feedVideoList;
            // On page 1 a list of 10 videos arrives and 9 are delivered, because index 0 is
            // removed. A null or empty list is passed on unchanged.
            if (page == 1 && list != null && list.size() > 0) {
                list.remove(0);
            }
            VideoGridModel.deliverVideoList(model, Bundle.EMPTY, list, listener);
        }
    }

    @Override
    public final void onError(Call call, NGState ngState) {
        // Only the error path clears behavior here. Success leaves it as it is.
        model.behavior = null;
        if (listener != null) {
            listener.onFailure(ngState.code, ngState.msg);
        }
    }
}
