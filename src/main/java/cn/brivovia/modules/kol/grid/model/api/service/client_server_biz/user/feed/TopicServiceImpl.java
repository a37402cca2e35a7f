/*
 * A single enum instance wraps the TopicService proxy, created when the enum is first used. Each
 * of its two methods builds a new request, copies its arguments into the request data and returns
 * the proxy's call as an NGCall. Both methods are named getFeedVideoList and differ only by
 * parameters: the four-argument one asks for a topic's list, and the six-argument one posts a
 * listRecommendFeedVideo request.
 */
package cn.brivovia.modules.kol.grid.model.api.service.client_server_biz.user.feed;

import cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.feed.topic.GetFeedVideoListRequest;
import cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.feed.topic.GetFeedVideoListResponse;
import cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.feed.topic.ListRecommendFeedVideoRequest;
import cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.feed.topic.ListRecommendFeedVideoResponse;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;
import com.alibaba.mbg.maga.android.core.base.service.NGService;
import com.norrirel.cs.spi.dto.NGPage;
import com.norrirel.cs.spi.dto.user.feed.UserBehaviorDTO;

/**
 * The topic feed services of client_server_biz: a topic's videos and the videos recommended after
 * a feed.
 */
public enum TopicServiceImpl {
    INSTANCE;

    /**
     * Needs NGService.INSTANCE.retrofit to be ready when INSTANCE is first touched.
     */
    final TopicService service = NGService.INSTANCE.retrofit.create(TopicService.class);

    public NGCall<GetFeedVideoListResponse> getFeedVideoList(Long topicId, Integer sortType, Integer returnType, NGPage page) {
        GetFeedVideoListRequest request = new GetFeedVideoListRequest();
        request.data.topicId = topicId;
        request.data.sortType = sortType;
        request.data.returnType = returnType;
        request.data.page = page;
        return (NGCall) service.getFeedVideoList(request);
    }

    /**
     * behavior and page pass through as given, and any null argument stays null in the request
     * data.
     */
    public NGCall<ListRecommendFeedVideoResponse> getFeedVideoList(Long ucid, Long feedId, Integer feedType, Integer scene, NGPage page, UserBehaviorDTO behavior) {
        ListRecommendFeedVideoRequest request = new ListRecommendFeedVideoRequest();
        request.data.ucid = ucid;
        request.data.feedId = feedId;
        request.data.feedType = feedType;
        request.data.scene = scene;
        request.data.page = page;
        request.data.behavior = behavior;
        return (NGCall) service.listRecommendFeedVideo(request);
    }
}
