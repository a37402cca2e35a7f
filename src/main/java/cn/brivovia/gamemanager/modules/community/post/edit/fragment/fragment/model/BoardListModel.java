/*
 * Loads board lists page by page from one of three remote APIs chosen by type. It hands each page
 * to a ListDataCallback as a list of ItemWrapper rows of type 0. reload always requests page 1 and
 * loadData requests pageInfo.nextPage. Both go through requestPage, which updates the single
 * pageInfo before calling back, so hasMore reflects the last successful response.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.fragment.fragment.model;

import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.model.community.BoardInfo;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.protocal.model.PageResult;

import com.norrirel.adapter.model.ItemWrapper;

import java.util.List;

/**
 * 板块列表
 */
public class BoardListModel implements PagedDataSource<List<ItemWrapper<BoardInfo>>, PageInfo> {
    public static final int TYPE_HOT_BOARD = 0;
    public static final int TYPE_FOLLOW_BOARD = 1;
    public static final int TYPE_SEARCH_BOARD = 2;

    private static final int PAGE_SIZE = 10;
    private final int type;
    /**
     * Page state shared by all requests of this model and changed only when a request succeeds.
     */
    private final PageInfo pageInfo = new PageInfo();
    private final String keyword;

    public BoardListModel(int type, String keyword) {
        this.type = type;
        this.keyword = keyword;
    }

    @Override
    public void reload(boolean isRefresh, ListDataCallback<List<ItemWrapper<BoardInfo>>, PageInfo> listener) {
        // isRefresh is not used; every reload restarts at page 1.
        requestPage(listener, 1);
    }

    @Override
    public void loadData(ListDataCallback callback) {
        requestPage(callback, pageInfo.nextPage);
    }

    private void requestPage(final ListDataCallback callback, int pageIndex) {
        buildRequest().setPaging(pageIndex, PAGE_SIZE).execute(new DataCallback<PageResult<BoardInfo>>() {
            @Override
            public void onSuccess(PageResult<BoardInfo> result) {
                // The page state is updated even when callback is null.
                pageInfo.update(result.getPage());
                if (callback != null) {
                    // Each board is wrapped with item type 0, which matches the only view type the
                    // board list fragment registers.
                    List<ItemWrapper<BoardInfo>> arrayList = ItemWrapper.ofList(result.getList(), 0);
                    callback.onSuccess(arrayList, pageInfo);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    @Override
    public boolean hasMore() {
        return pageInfo.hasNext();
    }

    private NGRequest buildRequest() {
        NGRequest request = NGRequest.createMtop();
        // Type 0 requests hot boards with an extra "type" of 1, and type 1 requests followed
        // boards. Any other value, including TYPE_SEARCH_BOARD, searches by keyword.
        if (type == TYPE_HOT_BOARD) {
            request.setApiName("mtop.brivovia.cscore.community.home.listHotBoard").put("type", 1);
        } else if (type == TYPE_FOLLOW_BOARD) {
            request.setApiName("mtop.brivovia.cscore.community.home.listFollowBoard");
        } else {
            request.setApiName("mtop.brivovia.cscore.search.searchBoard").put("keyword", keyword);
        }
        return request;
    }

}
