/*
 * Supplies paged comment lists for one game and sort order to a paging UI. loadData lazily creates
 * the inner paging source, which builds a CommentListRequest for each page with the game id and
 * order as JSON parameters, and routes results through ResultMergeCallback. refreshData asks that
 * same source for its next page through CommentListCallback. hasMore reads the page info held by
 * the source's helper, so it stays false until a source exists.
 */
package cn.brivovia.modules.comment.list.loader;

import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.library.network.net.model.paging.PageRequestLoader;
import cn.brivovia.library.network.net.model.paging.PagingParams;
import cn.brivovia.library.uilib.adapter.recyclerview.paging.PagingCallback;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.modules.comment.list.request.CommentListRequest;
import cn.brivovia.modules.comment.pojo.CommentEntry;

/**
 * 评论列表数据加载器
 */
public final class CommentListLoader implements PagingCallback {

    /**
     * Read by the paging source each time a page request is built, so changing these public fields
     * affects pages requested afterwards.
     */
    public int gameId;
    public int orderBy;

    /**
     * Created on the first loadData call and reused afterwards; refreshData dereferences it
     * directly, so loadData has to run before refreshData.
     */
    PageRequestLoader pager;

    public CommentListLoader(int gameId, int orderBy) {
        this.gameId = gameId;
        this.orderBy = orderBy;
    }

    @Override
    public final boolean hasMore() {
        // Without a source or helper there is no page info to consult, so no further pages are
        // reported.
        if (pager != null && pager.getHelper() != null) {
            return PageInfo.hasNext(pager.getHelper().pageInfo);
        }
        return false;
    }

    @Override
    public final void loadData(boolean isLoadMore, PageListener callback) {
        if (pager == null) {
            pager = new CommentPagingSource();
        }
        // 加载分页数据
        pager.loadFirstPage(new ResultMergeCallback(this, callback), true);
    }

    @Override
    public final void refreshData(PageListener callback) {
        // Next-page results are wrapped by CommentListCallback instead, which puts a divider
        // before every comment including the first.
        pager.loadNextPage(new CommentListCallback(this, callback));
    }

    /**
     * Non-static inner class so createTask can read the enclosing loader's gameId and orderBy at
     * the moment each page is requested.
     */
    public final class CommentPagingSource extends PageRequestLoader<CommentEntry> {

        @Override
        public final BaseNetRequest createTask(int page) {

            PagingParams.Builder builder = new PagingParams.Builder()
                    .setResultClass(CommentEntry.class)
                    .setHost(1)
                    .setRequestPath("/api/user.comment.getCommentList");
            // Each page asks for 10 comments; page is the index handed in by the paging loader.
            PagingParams.PageParams pageParams = new PagingParams.PageParams();
            pageParams.page = page;
            pageParams.size = 10;
            // The query JSON carries ver 2, gameId and orderby, the last spelled in lower case as
            // the server key, not as the field name.
            PagingParams params = builder
                    .setPageParams(pageParams)
                    .setDataCacheEnabled(false)
                    .setMemoryCacheEnabled(false)
                    .setParams(
                            PagingParams.builder()
                                    .put("ver", 2)
                                    .put("gameId", gameId)
                                    .put("orderby", orderBy)
                                    .toJson())
                    .build();

            return new CommentListRequest(params);
        }
    }

}
