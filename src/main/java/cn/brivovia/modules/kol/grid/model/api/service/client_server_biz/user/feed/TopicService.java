/*
 * Service interface for the topic feed endpoints of client_server_biz, whose proxy
 * TopicServiceImpl creates through NGService's retrofit. getFeedVideoList posts a topic's
 * video-list request and listRecommendFeedVideo posts a recommendation request. Each sends the
 * request object as the body and returns a Call of the matching response.
 */
package cn.brivovia.modules.kol.grid.model.api.service.client_server_biz.user.feed;

import cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.feed.topic.GetFeedVideoListRequest;
import cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.feed.topic.GetFeedVideoListResponse;
import cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.feed.topic.ListRecommendFeedVideoRequest;
import cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.feed.topic.ListRecommendFeedVideoResponse;

import com.alibaba.mbg.maga.android.core.annotation.BusinessType;
import com.alibaba.mbg.maga.android.core.retrofit.Call;
import com.alibaba.mbg.maga.android.core.retrofit.http.Body;
import com.alibaba.mbg.maga.android.core.retrofit.http.POST;

public interface TopicService {

    /**
     * These POST paths must match the strings that the requests' toString prefix.
     */
    @BusinessType("client_server_biz")
    @POST("/api/client_server_biz.user.feed.topic.getFeedVideoList?ver=1.0.0")
    Call<GetFeedVideoListResponse> getFeedVideoList(@Body GetFeedVideoListRequest data);

    /**
     * Same business type as getFeedVideoList; only the path and the request and response types
     * differ.
     */
    @BusinessType("client_server_biz")
    @POST("/api/client_server_biz.user.feed.topic.listRecommendFeedVideo?ver=1.0.0")
    Call<ListRecommendFeedVideoResponse> listRecommendFeedVideo(@Body ListRecommendFeedVideoRequest data);
}
