/*
 * A single enum instance holds a service proxy built from HomeService when the enum is first used.
 * getFeedVideoList fills a new home request's data from its arguments and hands the request to
 * that proxy, returning the call as an NGCall.
 */
package cn.brivovia.modules.kol.grid.model.api.service.client_server_biz.user.feed;

import cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.feed.home.GetFeedVideoListRequest;
import cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.feed.home.GetFeedVideoListResponse;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;
import com.alibaba.mbg.maga.android.core.base.service.NGService;
import com.norrirel.cs.spi.dto.NGPage;

/**
 * The user home feed services of client_server_biz: a user's own videos, page by page.
 */
public enum HomeServiceImpl {
    INSTANCE;

    /**
     * Created once, during enum initialisation, so NGService.INSTANCE.retrofit must be ready
     * before INSTANCE is first touched.
     */
    final HomeService service = NGService.INSTANCE.retrofit.create(HomeService.class);

    public NGCall<GetFeedVideoListResponse> getFeedVideoList(Long ucid, Integer sortType, Integer returnType, NGPage page) {
        GetFeedVideoListRequest request = new GetFeedVideoListRequest();
        request.data.ucid = ucid;
        request.data.sortType = sortType;
        request.data.returnType = returnType;
        request.data.page = page;
        return (NGCall) service.getFeedVideoList(request);
    }
}
