/*
 * Paged comment source for one moment. reload resets the page state and asks for the first page,
 * and loadData asks for the next one; both go through request, which posts the mtop listing call
 * with content id, order and page size. Each success updates the shared PageInfo, which drives
 * hasMore and the next page number, then hands the parsed rows to the callback. A pending comment
 * id is sent once and then dropped.
 */
package cn.brivovia.moment.comment.list.model;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.model.content.comment.ContentComment;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.moment.comment.list.model.pojo.MomentComment;

/**
 * The comments of one moment, page by page, in the order asked for (hot or latest), each wrapped as a
 * comment row. A comment id set before the first request is sent with it so the server puts that
 * comment on the page.
 */
public class MomentCommentListModel implements PagedDataSource {

    private final String contentId;
    private final long ucid;
    private final int order;
    private final PageInfo pageInfo = new PageInfo();
    /**
     * Cleared by the first request that carries it, whether a reload or a load-more.
     */
    private String pendingQuery;

    public MomentCommentListModel(String contentId, long ucid, int order) {
        this.contentId = contentId;
        this.ucid = ucid;
        this.order = order;
    }

    public void setPendingQuery(String commentId) {
        this.pendingQuery = commentId;
    }

    @Override
    public boolean hasMore() {
        return pageInfo.hasNext();
    }

    @Override
    public void reload(boolean showLoading, ListDataCallback callback) {
        pageInfo.resetPage();
        request(pageInfo.firstPageIndex(), "firstload", callback);
    }

    @Override
    public void loadData(ListDataCallback callback) {
        request(pageInfo.nextPageIndex(), "loadmore", callback);
    }

    private void request(int page, final String loadType, final ListDataCallback callback) {
        NGRequest request = NGRequest.createMtop("mtop.brivovia.cscore.comment.content.listCommentByContentV2")
                .setPaging(page, PageInfo.SIZE)
                .put("contentId", contentId)
                .put("order", order);
        if (pendingQuery != null) {
            request.put("commentId", pendingQuery);
            pendingQuery = null;
        }
        request.execute(new DataCallback<PageResult<ContentComment>>() {
            @Override
            public void onSuccess(PageResult<ContentComment> result) {
                // Updated before the callback, so hasMore already answers for the page just
                // delivered.
                pageInfo.update(result.getPage());
                // loadType ("firstload" or "loadmore") and ucid are passed to parseMagaList, and
                // the extras Bundle is always empty.
                callback.onSuccess(MomentComment.parseMagaList(result.getList(), contentId, ucid, loadType), new Bundle());
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }
}
