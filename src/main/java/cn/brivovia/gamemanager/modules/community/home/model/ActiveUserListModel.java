/*
 * Pages through a board's active users in batches of three, using the shared paged-list contract
 * of reload, loadData and hasMore. Both loading entry points go through one request method, which
 * merges the server's page info into the single PageInfo this model holds, so calls after the
 * first depend on what earlier replies wrote. An empty or incomplete reply is reported as a
 * failure rather than as an empty page.
 */
package cn.brivovia.gamemanager.modules.community.home.model;

import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.modules.community.home.model.pojo.ActiveUserListDTO;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageInfo;

public class ActiveUserListModel implements PagedDataSource<ActiveUserListDTO, PageInfo> {
    /**
     * Paging state shared by every request and reply; requests read the page index and size from
     * it, and successful replies write back into it.
     */
    private final PageInfo pageInfo;
    private int boardId;
    public ActiveUserListModel() {
        pageInfo = new PageInfo();
        // Three users per page; replies are forced back to this same size before they are merged.
        pageInfo.size = 3;
    }

    /**
     * Lets a caller merge outside page info into this model's paging state, which changes the
     * index the next loadData asks for.
     */
    public void updatePage(PageInfo page) {
        pageInfo.update(page);
    }

    public ActiveUserListModel setBoardId(int boardId) {
        this.boardId = boardId;
        return this;
    }

    @Override
    public void reload(boolean onlyUpdate, ListDataCallback<ActiveUserListDTO, PageInfo> callBack) {
        // The onlyUpdate flag is not read here; a reload always asks for the first page.
        loadActiveUsers(pageInfo.firstPageIndex(), pageInfo.size, callBack);
    }

    @Override
    public void loadData(ListDataCallback<ActiveUserListDTO, PageInfo> callback) {
        loadActiveUsers(pageInfo.nextPageIndex(), pageInfo.size, callback);
    }

    @Override
    public boolean hasMore() {
        return pageInfo.hasNext();
    }

    private void loadActiveUsers(int page, int pageSize, final ListDataCallback<ActiveUserListDTO, PageInfo> callBack) {
        NGRequest.createMtop("mtop.brivovia.cscore.board.listActiveUserV2")
                .put("boardId", boardId)
                .setPaging(page, pageSize)
                .execute(new DataCallback<ActiveUserListDTO>() {
            @Override
            public void onSuccess(ActiveUserListDTO activeUserListDTO) {
                // A null DTO, a missing page or an empty list all take the failure path with an
                // empty error code, so a caller never receives an empty success.
                if (activeUserListDTO == null || activeUserListDTO.page == null || activeUserListDTO.list == null || activeUserListDTO.list.isEmpty()) {
                    callBack.onFailure("", "没有更多数据");
                    return;
                }
                // Overwrites whatever size the server returned with 3, so the page handed to
                // update matches the size set in the constructor.
                activeUserListDTO.page.size = 3;
                pageInfo.update(activeUserListDTO.page);
                callBack.onSuccess(activeUserListDTO, pageInfo);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callBack.onFailure(errorCode, errorMessage);
            }
        });
    }
}
