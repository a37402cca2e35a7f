/*
 * Paged request for a board's hot threads. create packs fid, gameId and existTids into JSON
 * parameters, sets a page size of 15, host 1, the hotThreadList path and memory caching, and wraps
 * them in a HotThreadRequest. Parsing is shared with the regular thread list through
 * ThreadListRequest.buildResultBundle.
 */
package cn.brivovia.modules.forum.request;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.paging.PageIndexRequest;
import cn.brivovia.library.network.net.model.paging.PagingParams;
import cn.brivovia.modules.forum.model.threadlist.ThreadListRequest;

public final class HotThreadRequest extends PageIndexRequest {

    public HotThreadRequest(PagingParams pagingParams) {
        super(pagingParams);
    }

    /**
     * paging is used as the page number as given; with a size of 15 each page covers 15 threads,
     * so paging 3 asks for page 3 of 15-item pages.
     */
    public static BaseNetRequest create(int boardId, int gameId, String existTids, int paging) {
        PagingParams.ParamsBuilder builder = PagingParams.builder()
                .put("fid", boardId)
                .put("gameId", gameId)
                .put("existTids", existTids);
        PagingParams.PageParams pageParams = new PagingParams.PageParams();
        pageParams.page = paging;
        pageParams.size = 15;
        PagingParams pagingParams = new PagingParams.Builder()
                .setHost(1)
                .setRequestPath("/api/forum.board.hotThreadList")
                .setParams(builder.toJson())
                .setPageParams(pageParams)
                .setMemoryCacheEnabled(true)
                .build();
        return new HotThreadRequest(pagingParams);
    }

    @Override
    public final Bundle parseResult(Result result) throws DataAccessException {
        // Parsing is delegated to the thread-list builder with true, so hot threads produce the
        // same bundle layout as the regular list.
        return ThreadListRequest.buildResultBundle(result, true);
    }
}
