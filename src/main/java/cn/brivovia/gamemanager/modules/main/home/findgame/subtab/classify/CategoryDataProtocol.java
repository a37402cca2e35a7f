/*
 * Supplies the category tab's left navigation list from a single API call that takes no
 * parameters. A success passes the list straight to the caller's callback; any failure is turned
 * into a null result on the same callback, so callers see only one path. Paging is not supported,
 * so loadMore does nothing.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify;

import cn.brivovia.gamemanager.modules.main.home.findgame.data.FindGameApi;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryNavigationList;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request.EmptyRequestParams;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request.IRequestParams;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.FindGameCallback;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.FindGameDataSource;
import cn.brivovia.library.network.DataCallback;

/** 分类标签页-数据来源 */
public class CategoryDataProtocol
        extends FindGameDataSource<EmptyRequestParams, CategoryNavigationList> {

    @Override
    protected void requestPage(
            EmptyRequestParams params, FindGameCallback<CategoryNavigationList> callback) {
        requestCategories((EmptyRequestParams) params, callback);
    }

    /**
     * The categories come as one page; a load-more request is ignored and its callback is never
     * invoked.
     */
    @Override
    public void loadMore(final FindGameCallback<CategoryNavigationList> dataCallback) {
    }

    protected void requestCategories(
            EmptyRequestParams params, final FindGameCallback<CategoryNavigationList> dataCallback) {
        FindGameApi.fetchCategories(
                new DataCallback<CategoryNavigationList>() {
                    @Override
                    public void onSuccess(CategoryNavigationList navigationResult) {
                        dataCallback.onLoaded(navigationResult);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // Error code and message are dropped; the caller only learns of the
                        // failure through the null.
                        dataCallback.onLoaded(null);
                    }
                });
    }
}
