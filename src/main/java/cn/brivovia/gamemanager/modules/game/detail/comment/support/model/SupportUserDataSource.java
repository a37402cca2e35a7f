/*
 * Serves the users returned by loadSupportUsers for one game id to a paged list, one page at a
 * time. reload asks the repository for the first page, and loadData asks for the page after the
 * last one received. On success, both write the response's page info into the shared pageInfo
 * before passing the list and page to the caller, and hasMore reads that same state. Failures are
 * forwarded unchanged and leave pageInfo as it was, so a retry requests the same page again.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.support.model;

import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.GameCommentRepository;
import cn.brivovia.gamemanager.modules.game.detail.comment.support.model.pojo.SupportUserList;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;

public class SupportUserDataSource implements PagedDataSource<SupportUserList, PageInfo> {

    /**
     * Shared paging cursor that only successful responses advance, so the page loadData asks for
     * depends on the last success.
     */
    private PageInfo pageInfo = new PageInfo();

    private String gameId;

    private GameCommentRepository supportUserApi;


    public SupportUserDataSource(String id) {
        gameId = id;
        supportUserApi = new GameCommentRepository(0);
    }

    @Override
    public void reload(final boolean loadCacheFirst, final ListDataCallback<SupportUserList, PageInfo> callBack) {
        supportUserApi.loadSupportUsers(gameId, pageInfo.firstPageIndex(), pageInfo.size, new DataCallback<SupportUserList>() {
            @Override
            public void onSuccess(SupportUserList supportUserList) {
                // Updated before the callback so that hasMore and the next loadData already see
                // the new page when the caller reacts.
                pageInfo.update(supportUserList.page);
                callBack.onSuccess(supportUserList, supportUserList.page);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callBack.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void loadData(final ListDataCallback<SupportUserList, PageInfo> callBack) {
        supportUserApi.loadSupportUsers(gameId, pageInfo.nextPageIndex(), pageInfo.size, new DataCallback<SupportUserList>() {
            @Override
            public void onSuccess(SupportUserList supportUserList) {
                pageInfo.update(supportUserList.page);
                callBack.onSuccess(supportUserList, supportUserList.page);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callBack.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public boolean hasMore() {
        return pageInfo.hasNext();
    }
}
