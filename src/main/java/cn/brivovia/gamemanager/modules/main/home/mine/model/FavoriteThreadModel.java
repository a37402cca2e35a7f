/*
 * Pages through the user's favorited threads, requesting version "1.1" of the list API. reload
 * asks for pageInfo's first page and loadData for its nextPage. Each successful response updates
 * pageInfo, so the next loadData and hasMore follow the server's paging. Errors go to the callback
 * unchanged and do not touch pageInfo.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model;

import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.FavoriteThreadsEntity;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.protocal.model.PageResult;

public class FavoriteThreadModel implements PagedDataSource {

    private final PageInfo pageInfo = new PageInfo();

    @Override
    public void reload(boolean onlyFromServer, final ListDataCallback callback) {
        PageInfo page = pageInfo;
        loadPage(page.firstPageIndex(), page.size, callback);
    }

    @Override
    public void loadData(final ListDataCallback callback) {
        PageInfo page = pageInfo;

        loadPage(page.nextPage, page.size, callback);
    }

    @Override
    public boolean hasMore() {
        // Answers from the page info of the last successful response, or from a fresh PageInfo
        // before any.
        return pageInfo.hasNext();
    }


    private void loadPage(int page, int size, final ListDataCallback callback) {
        NGRequest.createMtop()
                .setApiName("mtop.brivovia.cscore.user.favorites.listThreads", "1.1")
                .setPaging(page, size)
                .execute(new DataCallback<PageResult<FavoriteThreadsEntity>>() {
                    @Override
                    public void onSuccess(PageResult<FavoriteThreadsEntity> result) {
                        // pageInfo is updated before the callback runs, so hasMore read inside the
                        // callback already reflects this page.
                        pageInfo.update(result.getPage());
                        callback.onSuccess(result.getList(), result.getPage());
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        callback.onFailure(errorCode, msg);
                    }
                });
    }

}
