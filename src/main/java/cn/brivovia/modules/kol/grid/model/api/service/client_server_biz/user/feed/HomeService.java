/*
 * Retrofit-style service interface that HomeServiceImpl turns into a proxy through NGService's
 * retrofit. Its one method maps to a POST endpoint of the client_server_biz business type, sends
 * the request object as the body and returns a Call of the matching response.
 */
package cn.brivovia.modules.kol.grid.model.api.service.client_server_biz.user.feed;

import cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.feed.home.GetFeedVideoListRequest;
import cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.feed.home.GetFeedVideoListResponse;

import com.alibaba.mbg.maga.android.core.annotation.BusinessType;
import com.alibaba.mbg.maga.android.core.retrofit.Call;
import com.alibaba.mbg.maga.android.core.retrofit.http.Body;
import com.alibaba.mbg.maga.android.core.retrofit.http.POST;

public interface HomeService {

    /**
     * This POST path must match the string that GetFeedVideoListRequest.toString prefixes.
     */
    @BusinessType("client_server_biz")
    @POST("/api/client_server_biz.user.feed.home.getFeedVideoList?ver=1.0.0")
    Call<GetFeedVideoListResponse> getFeedVideoList(@Body GetFeedVideoListRequest data);
}
