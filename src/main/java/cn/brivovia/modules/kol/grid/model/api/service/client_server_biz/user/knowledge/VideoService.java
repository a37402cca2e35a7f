/*
 * Service interface declaring the POST call that fetches a video playlist. The body is a
 * GetVideoPlaylistRequest and the call yields a GetVideoPlaylistResponse. Its path is the same
 * string that the request's toString starts with.
 */
package cn.brivovia.modules.kol.grid.model.api.service.client_server_biz.user.knowledge;

import cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.knowledge.video.GetVideoPlaylistRequest;
import cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.knowledge.video.GetVideoPlaylistResponse;

import com.alibaba.mbg.maga.android.core.annotation.BusinessType;
import com.alibaba.mbg.maga.android.core.retrofit.Call;
import com.alibaba.mbg.maga.android.core.retrofit.http.Body;
import com.alibaba.mbg.maga.android.core.retrofit.http.POST;

public interface VideoService {

    @BusinessType("client_server_biz")
    @POST("/api/client_server_biz.user.knowledge.video.getVideoPlaylist?ver=1.0.0")
    Call<GetVideoPlaylistResponse> getVideoPlaylist(@Body GetVideoPlaylistRequest data);
}
