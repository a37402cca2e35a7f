/*
 * Pages a video grid through one of four server feeds, chosen by listType, and hands each page to
 * a PageListener as VideoFlowInfo wrappers. loadData and refreshData only choose the page number
 * and then both call requestPage. requestPage builds the NGPage request and makes a network-only
 * asynchronous call whose callback runs on the UI thread. Each callback object receives this
 * model. The static deliverVideoList and updatePage bridges let package code reach the private
 * delivery and pagination steps. The stored pagination is what hasMore and the next refreshData
 * read.
 */
package cn.brivovia.modules.moment.grid.model;

import android.os.Bundle;

import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.library.uilib.adapter.recyclerview.paging.PagingCallback;
import cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.feed.home.GetFeedVideoListResponse;
import cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.feed.topic.ListRecommendFeedVideoResponse;
import cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.knowledge.video.GetVideoPlaylistResponse;
import cn.brivovia.modules.kol.grid.model.api.service.client_server_biz.user.feed.HomeServiceImpl;
import cn.brivovia.modules.kol.grid.model.api.service.client_server_biz.user.feed.TopicServiceImpl;
import cn.brivovia.modules.kol.grid.model.api.service.client_server_biz.user.knowledge.VideoServiceImpl;
import cn.brivovia.modules.moment.grid.model.pojo.VideoFlowInfo;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;
import com.alibaba.mbg.maga.android.core.adapter.NGMagaHttpCall;
import com.norrirel.cs.spi.dto.NGPage;
import com.norrirel.cs.spi.dto.NGPagination;
import com.norrirel.cs.spi.dto.user.feed.UserBehaviorDTO;

import java.util.ArrayList;
import java.util.List;

public final class VideoGridModel implements PagingCallback {

    private int pageIndex;
    /**
     * Twelve items per request, lowered to 5 by the constructor when listType is 7, the
     * recommendation feed.
     */
    private int pageSize = 12;

    private int defaultType;
    /**
     * Picks both the service in requestPage and the sort order in resolveSortType; for example 4
     * loads the topic feed with sort type 1, while 5 falls through to the home feed with sort type
     * 2.
     */
    private int listType;
    private long ownerId;

    // 翻页请求用的参数
    public UserBehaviorDTO behavior;
    /**
     * behavior, feedType and scene are read only by the list type 7 request, gameId only by types
     * 8 and 9, and feedId by both; set them before a request is made.
     */
    public int feedType;
    public long feedId;
    public int scene;
    public int gameId;
    /**
     * Stays null until the first non-null pagination is stored through updatePage, so hasMore
     * reports false before any page has arrived.
     */
    public NGPagination pagination;

    public VideoGridModel(int defaultType, int listType, long ownerId) {
        this.defaultType = defaultType;
        this.listType = listType;
        this.ownerId = ownerId;
        if (7 == listType) {
            pageSize = 5;
        }
    }

    @Override
    public final void loadData(boolean refresh, final PageListener pageListener) {
        // Always restarts at page 1; the refresh flag is not consulted.
        pageIndex = 1;
        requestPage(pageListener);
    }

    @Override
    public final void refreshData(PageListener pageListener) {
        // Continues from the server's nextPage, so it relies on pagination having been stored by
        // an earlier response.
        pageIndex = pagination.nextPage;
        requestPage(pageListener);
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private void requestPage(final PageListener pageListener) {
        NGPage pageRequest = new NGPage();
        pageRequest.page = pageIndex;
        pageRequest.size = pageSize;
        // Branches are tested in this order; any listType not matched, including 5 and 6, uses the
        // home feed request.
        if (listType == 4 || listType == 3) {
            Long topicId = this.ownerId;
            Integer sortType = resolveSortType();
            Integer returnType = 1;

            NGCall<cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.feed.topic.GetFeedVideoListResponse> topicCall =
                    TopicServiceImpl.INSTANCE.getFeedVideoList(topicId, sortType, returnType, pageRequest);
            // Every branch forces a network fetch and runs its callback on the UI thread.
            topicCall.cacheControl(NGMagaHttpCall.CacheControl.FORCE_NET);
            topicCall.asynExecCallbackOnUI(new TopicFeedVideoCallback(this, pageListener));
        } else if (listType == 8 || listType == 9) {
            // Type 8 asks the playlist service for return type 1 and type 9 for 2; this callback
            // also receives pageRequest.
            Integer returnType = listType == 8
                    ? 1
                    : 2;

            NGCall<GetVideoPlaylistResponse> playlistCall =
                    VideoServiceImpl.INSTANCE.getVideoPlaylist(gameId, returnType, this.ownerId, feedId, pageRequest);
            playlistCall.cacheControl(NGMagaHttpCall.CacheControl.FORCE_NET);
            playlistCall.asynExecCallbackOnUI(new VideoPlaylistCallback(this, pageRequest, pageListener));
        } else if (listType == 7) {
            // 推荐视频
            NGCall<ListRecommendFeedVideoResponse> recommendCall =
                    TopicServiceImpl.INSTANCE.getFeedVideoList(ownerId, feedId, feedType, scene, pageRequest, behavior);
            recommendCall.cacheControl(NGMagaHttpCall.CacheControl.FORCE_NET);
            recommendCall.asynExecCallbackOnUI(new RecommendFeedCallback(this, pageListener));
        } else {
            NGCall<GetFeedVideoListResponse> homeCall =
                    HomeServiceImpl.INSTANCE.getFeedVideoList(this.ownerId, resolveSortType(), 1, pageRequest);
            homeCall.cacheControl(NGMagaHttpCall.CacheControl.FORCE_NET);
            homeCall.asynExecCallbackOnUI(new HomeFeedVideoCallback(this, pageListener));
        }
    }

    /**
     * Maps 3 and 5 to 2, 4 and 6 to 1, and every other type to 0; only the topic and home branches
     * use it.
     */
    private Integer resolveSortType() {
        Integer sortType;
        switch (listType) {
            case 3:
                sortType = 2;
                break;
            case 4:
                sortType = 1;
                break;
            case 5:
                sortType = 2;
                break;
            case 6:
                sortType = 1;
                break;
            default:
                sortType = 0;
                break;
        }

        return sortType;
    }

    @Override
    public final boolean hasMore() {
        // False before any pagination is stored and when the server marks the end with nextPage
        // -1; nextPage 3, for example, means another page exists.
        return pagination != null && pagination.nextPage != -1;
    }

    private void deliverVideoList(Bundle bundle, List list, PageListener pageListener) {
        // A null list is reported as an error with code 0 and an empty message, whereas an empty
        // list is delivered as an empty result, because fromMagaList never returns null.
        if (list != null) {
            ArrayList<VideoFlowInfo> videoList = VideoFlowInfo.fromMagaList(list);
            if (pageListener != null) {
                pageListener.onResult(videoList, bundle);
            }
        } else if (pageListener != null) {
            pageListener.onError(0, "");
        }
    }

    /**
     * Package-visible bridge to the private deliverVideoList for code that holds a model.
     */
    static void deliverVideoList(VideoGridModel model, Bundle bundle, List list, PageListener pageListener) {
        model.deliverVideoList(bundle, list, pageListener);
    }

    /**
     * Package-visible bridge to updatePagination; a false result leaves the previous pagination in
     * place.
     */
    static boolean updatePage(VideoGridModel model, NGPagination newPagination, PageListener pageListener) {
        return model.updatePagination(newPagination, pageListener);
    }

    // 分页信息为空时通知失败并返回false
    private boolean updatePagination(NGPagination newPagination, PageListener pageListener) {
        boolean updated = false;
        if (newPagination != null) {
            pagination = newPagination;
            updated = true;
        } else if (pageListener != null) {
            pageListener.onError(0, "");
        }
        return updated;
    }
}
