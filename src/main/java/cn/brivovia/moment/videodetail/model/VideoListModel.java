/*
 * Pages through a scene-based list of videos anchored on one top content item, and separately
 * fetches the activities attached to a single video. Both reload and loadData go through
 * requestPage, which sends the anchor ids, source and optional scene context with a page number
 * read from the shared pageInfo. Each successful response is folded back into pageInfo, so the
 * next loadData asks for the page after it and hasMore follows the server's latest paging.
 * updatePageInfo seeds that cursor and updateTopFeed changes the anchor used by the next request.
 */
package cn.brivovia.moment.videodetail.model;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.moment.videodetail.model.pojo.VideoPlayingResult;
import cn.brivovia.moment.videoflow.model.pojo.VideoActivityListResp;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class VideoListModel implements PagedDataSource {
    /**
     * Cursor shared by every request on this model; it is final, so it is only ever changed
     * through update.
     */
    private final PageInfo pageInfo = new PageInfo();

    private Map<String, String> sceneContext;
    private String source;
    private String topContentId;
    private long topFeedId;


    public VideoListModel(String topContentId, long topFeedId, String source, Map sceneContext) {
        this.source = source;
        this.sceneContext = sceneContext;
        this.topContentId = topContentId;
        this.topFeedId = topFeedId;
    }

    /**
     * Takes effect on the next request only; pageInfo is not reset here, so call reload to start
     * again from the first page.
     */
    public void updateTopFeed(String topContentId, long topFeedId) {
        this.topContentId = topContentId;
        this.topFeedId = topFeedId;
    }

    public void updatePageInfo(PageInfo pageInfo) {
        this.pageInfo.update(pageInfo);
    }

    @Override
    public void reload(boolean fromCache, final ListDataCallback callback) {
        // firstPageIndex ignores the current position, so a reload always restarts paging, while
        // loadData below continues from nextPage.
        requestPage(pageInfo.firstPageIndex(), pageInfo.size, callback);
    }

    @Override
    public void loadData(final ListDataCallback callback) {
        requestPage(pageInfo.nextPage, pageInfo.size, callback);
    }

    private void requestPage(int pageNo, int pageSize, final ListDataCallback callback) {
        final NGRequest request = NGRequest.createMtop("mtop.brivovia.cscore.content.listVideoBySceneV3")
                .put("topContentId", topContentId)
                .put("topFeedId", topFeedId)
                .put("source", source)
                .setPaging(pageNo, pageSize);

        // A null or empty scene context is left out of the request entirely rather than sent as an
        // empty JSON object.
        if (sceneContext != null && !sceneContext.isEmpty()) {
            request.put("sceneContext", JSON.toJSONString(sceneContext));
        }
        request.execute(new DataCallback<VideoPlayingResult>() {

            @Override
            public void onSuccess(VideoPlayingResult data) {
                // With a null payload neither callback method is called, so the caller receives no
                // notification for this request.
                if (data != null) {
                    pageInfo.update(data.page);
                    if (callback != null) {
                        // The callback receives a separate PageInfo instance under the "page" key
                        // rather than the shared cursor object itself.
                        PageInfo tempPageInfo = new PageInfo();
                        tempPageInfo.update(pageInfo);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("page", tempPageInfo);
                        callback.onSuccess(data, bundle);
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFailure(errorCode, errorMessage);
                }
            }
        });

    }


    /**
     * Does not touch the paging state; the response goes straight to the caller's callback.
     */
    public void loadVideoActivities(String contentId, DataCallback<VideoActivityListResp> callback) {
        NGRequest request = NGRequest.createMtop()
                .setApiName("mtop.brivovia.cscore.videoactivity.listVideoActivity")
                .put("contentId", contentId);
        NGNetwork.getInstance().asyncMtopCall(request, callback);
    }

    @Override
    public boolean hasMore() {
        return pageInfo.hasNext();
    }

    public int getCurrentPage() {
        return pageInfo.getCurrPage();
    }
}
