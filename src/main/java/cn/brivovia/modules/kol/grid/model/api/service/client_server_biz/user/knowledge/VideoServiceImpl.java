/*
 * A single enum instance whose getVideoPlaylist copies a game id, type, type id, feed id and page
 * into a new playlist request. It sends the request through the video service held by
 * VideoServiceHolder and returns the call as an NGCall.
 */
package cn.brivovia.modules.kol.grid.model.api.service.client_server_biz.user.knowledge;

import cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.knowledge.video.GetVideoPlaylistRequest;
import cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.knowledge.video.GetVideoPlaylistResponse;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;
import com.norrirel.cs.spi.dto.NGPage;

/**
 * The knowledge video services of client_server_biz, through the service proxy that
 * VideoServiceHolder creates.
 */
public enum VideoServiceImpl {
    INSTANCE;

    public NGCall<GetVideoPlaylistResponse> getVideoPlaylist(Integer gameId, Integer type, Long typeId, Long feedId, NGPage page) {
        GetVideoPlaylistRequest request = new GetVideoPlaylistRequest();
        request.data.gameId = gameId;
        request.data.type = type;
        request.data.typeId = typeId;
        request.data.feedId = feedId;
        request.data.page = page;
        // VideoServiceHolder.INSTANCE is read on each call, not cached in this enum.
        return (NGCall) VideoServiceHolder.INSTANCE.videoService.getVideoPlaylist(request);
    }
}
